#!/usr/bin/env bash
# target/aar-{main,test}/*.aar -> classes.jar + libs/*.jar of each into target/classes,
# the rest into target/aar/{main,test}/<groupId.artifactId-version>/ (res/, manifest, R.txt for aapt)
set -euo pipefail
t=$1
rm -rf "$t/aar" "$t/classes"   # this module has no sources of its own
mkdir -p "$t/aar" "$t/classes"
for scope in main test; do
  for aar in "$t/aar-$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do   # keeps META-INF/*.kotlin_module, kotlinc needs them
      if [ -f "$j" ]; then unzip -qo "$j" -d "$t/classes"; fi
    done
  done
done
