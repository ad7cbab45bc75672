/*
 * Holds one country's name, ISD code, dropdown label and selection flag.
 */
package app.login.model

data class CountryModel (var countryName: String, var countryIsd: String, var display: String, var isSelected: Boolean)
