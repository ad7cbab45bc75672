#!/usr/bin/env bash
# Usage: aapt.sh <target> <src/main> <dir of unpacked AARs>
# Debian's aapt (v1) over src/main/res + the AARs' res -> target/generated-sources/aapt/**/R.java (the app's
# com.lannevik.dssl.R, the sign-in library's com.lannevik.authlib.R, one R per library package),
# target/aapt/resources.ap_ (read by Robolectric), and com.lannevik.dssl.BuildConfig from the manifest.
set -euo pipefail
target=$1 main=$2 aars=$3
manifest=$main/AndroidManifest.xml
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
work=$target/aapt gen=$target/generated-sources/aapt
rm -rf "$work" "$gen"; mkdir -p "$work/lib-res" "$work/symbols" "$gen"

fix_res() {   # aapt2-era XML that aapt v1 rejects; done on copies, never in src/
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +   # forward refs
}
manifest_pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

app_pkg=$(manifest_pkg "$manifest")
cp -r "$main/res" "$work/app-res"; fix_res "$work/app-res"
res_args=(-S "$work/app-res")            # first -S wins on duplicates
for d in "$aars"/*/; do
  d=${d%/}; name=$(basename "$d")
  # the support library's resources are androidx core's under their old names, and clash with them
  if [ -d "$d/res" ] && [[ $name != com.android.support.* ]]; then
    cp -r "$d/res" "$work/lib-res/$name"; fix_res "$work/lib-res/$name"
    find "$work/lib-res/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    res_args+=(-S "$work/lib-res/$name")
  fi
  if [ -s "$d/R.txt" ]; then             # the AAR's classes use <its package>.R
    p=$(manifest_pkg "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then cat "$d/R.txt" >> "$work/symbols/$p"; fi
  fi
done
assets=(); if [ -d "$main/assets" ]; then assets=(-A "$main/assets"); fi

aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages com.lannevik.authlib -J "$gen" --output-text-symbols "$work" -F "$work/resources.ap_"

# one R.java per library package: names from its R.txt, values from the app's R.txt
for f in "$work"/symbols/*; do
  [ -e "$f" ] || continue
  p=$(basename "$f"); mkdir -p "$gen/${p//.//}"
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3
      if (seen[k]++) next
      if (!(k in val)) next   # stale symbols of older transitive deps
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) { print "  public static final class " order[i] " {"; printf "%s", body[order[i]]; print "  }" }
      print "}" }' "$work/R.txt" "$f" > "$gen/${p//.//}/R.java"
done

# BuildConfig of the app, from the manifest
code=$(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$manifest" | head -n1)
name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
mkdir -p "$gen/${app_pkg//.//}"
cat > "$gen/${app_pkg//.//}/BuildConfig.java" <<JAVA
package $app_pkg;
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$app_pkg";
  public static final int VERSION_CODE = $code;
  public static final String VERSION_NAME = "$name";
}
JAVA
