package com.eltatec.app.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Skin visuale per il gauge analogico.
 *
 * Ogni tema definisce colori per: sfondo quadrante, bordi, tacche, ago,
 * zona rossa, etichette numeriche, digitale, unità.
 *
 * @param id           Identificatore del tema
 * @param nameKey      Chiave per il nome visualizzato
 * @param faceBg       Colore di fondo del quadrante
 * @param bezelOuter   Colore anello esterno bezel
 * @param bezelHighlight Colore highlight bezel
 * @param tickColor    Colore delle tacche
 * @param tickLabelColor Colore delle etichette numeriche
 * @param needleColor  Colore base dell'ago
 * @param needleHighlight Colore highlight dell'ago
 * @param redZone      Colore zona rossa
 * @param digitalBg    Colore sfondo box digitale
 * @param digitalText  Colore testo numerico digitale
 * @param digitalBorder Colore bordo box digitale
 * @param avgColor     Colore label MID AVG
 * @param unitLabelColor Colore label KM/H
 * @param centerCapColor Colore copribullone centrale
 * @param centerCapHighlight Colore highlight copribullone
 * @param hasBezelGradient Se true il bezel usa un gradient
 */
data class GaugeTheme(
    val id: String,
    val nameKey: String,
    // ── Quadrante ──
    val faceBg: Color,
    val bezelOuter: Color,
    val bezelHighlight: Color,
    // ── Tacche ──
    val tickColor: Color,
    val tickLabelColor: Color,
    // ── Ago ──
    val needleColor: Color,
    val needleHighlight: Color,
    val redZone: Color,
    // ── Digitale ──
    val digitalBg: Color,
    val digitalText: Color,
    val digitalBorder: Color,
    // ── Testi ──
    val avgColor: Color,
    val unitLabelColor: Color,
    // ── Copribullone ──
    val centerCapColor: Color,
    val centerCapHighlight: Color,
    // ── Stile bezel ──
    val hasBezelGradient: Boolean = true
)
