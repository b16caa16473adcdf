package com.eltatec.app.engine

/**
 * Estado de um alerta rodoviário ativo na UI.
 */
data class RoadAlertState(
    val kind: Kind,
    val label: String,                 // texto do alerta
    val distanceM: Int,                // distância em metros
    val limitKmh: Int?,                // velocidade-limite, se houver
    val triggeredAtMs: Long,           // momento do disparo (ms)
    val dismissAtMs: Long,             // momento de limpeza (ms)
    val placeName: String? = null,     // nome do lugar, se houver
) {
    /**
     * Adding or reordering entries changes ordinal values and the order of values() for anything
     * that uses them.
     */
    enum class Kind {
        SCHOOL,
        HAZARD,
        SPEED_DROP,
        OVERSPEED,
        SPEED_CAMERA,
        TRAFFIC_SIGNAL,
        LEVEL_CROSSING,
        STOP_SIGN,
        DANGEROUS_CURVE,
        ICE_RISK,
        HEIGHT_LIMIT,
        WEIGHT_LIMIT,
        REST_ALERT,
        TOLL_PROXIMITY,
    }
}
