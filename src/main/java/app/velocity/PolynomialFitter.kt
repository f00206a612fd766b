package app.velocity

/**
 * Least-squares polynomial fit, solved through the QR decomposition (Gram-Schmidt) of the powers
 * of x.
 */
object PolynomialFitter {

    /**
     * Fits y = c0 + c1 * x + ... + c[degree] * x^degree. The coefficients come lowest order first;
     * the confidence is the coefficient of determination (1 when y does not vary).
     *
     * @throws IllegalArgumentException if degree is below 1, x and y differ in size or are empty,
     * or the powers of x are linearly dependent (fewer distinct x than coefficients).
     */
    fun fit(x: List<Float>, y: List<Float>, degree: Int): PolynomialFit {
        require(degree >= 1) { "The degree must be at least 1" }
        require(x.size == y.size) { "x and y must have the same size" }
        require(x.isNotEmpty()) { "At least one point is needed" }
        val m = x.size
        val n = degree + 1

        // powers[i][h] = x[h]^i
        val powers = Array(n) { Vector(m) }
        for (h in 0 until m) {
            powers[0][h] = 1f
            for (i in 1 until n) powers[i][h] = powers[i - 1][h] * x[h]
        }

        // powers = q * r, q with orthonormal rows, r upper triangular.
        val q = Array(n) { Vector(m) }
        val r = Array(n) { FloatArray(n) }
        for (j in 0 until n) {
            for (h in 0 until m) q[j][h] = powers[j][h]
            for (i in 0 until j) {
                val dot = q[j] dot q[i]
                for (h in 0 until m) q[j][h] = q[j][h] - dot * q[i][h]
            }
            val norm = q[j].norm
            if (norm < 0.000001f) {
                throw IllegalArgumentException("The powers of x are linearly dependent: no single solution")
            }
            for (h in 0 until m) q[j][h] = q[j][h] / norm
            for (i in j until n) r[j][i] = q[j] dot powers[i]
        }

        // r * c = q * y, solved from the highest coefficient down.
        val yVector = Vector(m)
        for (h in 0 until m) yVector[h] = y[h]
        val coefficients = FloatArray(n)
        for (i in n - 1 downTo 0) {
            var sum = q[i] dot yVector
            for (j in i + 1 until n) sum -= r[i][j] * coefficients[j]
            coefficients[i] = sum / r[i][i]
        }

        val mean = y.sum() / m
        var squaredError = 0f
        var squaredTotal = 0f
        for (h in 0 until m) {
            var power = 1f
            var fitted = 0f
            for (i in 0 until n) {
                fitted += coefficients[i] * power
                power *= x[h]
            }
            squaredError += (y[h] - fitted) * (y[h] - fitted)
            squaredTotal += (y[h] - mean) * (y[h] - mean)
        }
        val confidence = if (squaredTotal <= 0.000001f) 1f else 1f - squaredError / squaredTotal
        return PolynomialFit(coefficients.toList(), confidence)
    }
}
