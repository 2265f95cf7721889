package actions

/** An action run once a step finishes (a panel shown, a permission settled, back pressed). */
typealias BackAction = () -> Unit
