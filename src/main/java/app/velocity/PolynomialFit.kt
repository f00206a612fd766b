package app.velocity

/** structure for storing coefficients and confidence on fit.*/
data class PolynomialFit(val coefficients: List<Float>, val confidence: Float)
