/*
 * Holds one fixed, in-memory table from label keys to display text and gives it out through a
 * single static getter. The table is built once, when the class is first used, and is never
 * changed here. Each read goes through the getter, which hands every caller the same map. The
 * class makes no calls of its own after that, so callers need no set-up step and no particular
 * call order; they only need to know the exact key strings.
 */
package com.eltatec.app.data.i18n;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Additional Irish-language labels, keyed by string resource name.
 */
public final class LabelsExtraGaKt {

    /**
     * Kotlin's mapOf keeps insertion order, so iterating this map gives keys in the order written,
     * which is plain text order and not numeric: gtsrb_sign_10 comes before gtsrb_sign_2. If a key
     * appears twice, the later Pair silently replaces the earlier one. The gtsrb_sign_ keys run
     * from 0 to 42, so a key built from an index outside that range, such as gtsrb_sign_43, finds
     * no entry and Map.get returns null. Several values are format patterns:
     * ai_fuel_deal_savings_format needs a double, a double and an int, in that order, for %.2f,
     * %.1f and %d. For example 3.456, 2.0 and 4 print as ~3.46, 2.0 and 4. Passing an int where
     * %.2f expects a double makes String.format throw IllegalFormatConversionException.
     * voice_fuel_price_saved_fmt takes three strings, and circuit_tts_gained and circuit_tts_lost
     * each take one floating-point value. Other values, such as ai_multi_stop_done, end in a
     * trailing space, so a caller can add text directly after them.
     */
    private static final Map<String, String> LABELS_GA_EXTRA = MapsKt.mapOf(
    new Pair("aa_diag_footer", "M\u00e1 t\u00e1 na seice\u00e1lacha thuas go l\u00e9ir glas ach nach bhfuil GPSFlow le feice\u00e1il sa tosaitheoir AA sa charr: glan taisce AA (Socruithe Android \u2192 Aipeanna \u2192 Android Auto \u2192 St\u00f3r\u00e1il \u2192 Glan sonra\u00ed), atosaigh AA, cinntigh go bhfuil m\u00f3d forbr\u00f3ra AA + Foins\u00ed anaithnide cumasaithe ar do ghuth\u00e1n."),

    new Pair("aa_diag_title", "Diagn\u00f3isic Android Auto"),

    new Pair("ai_border_brief_banner_title", "T\u00edr nua \u2014 rialacha \u00e1iti\u00fala"),

    new Pair("ai_border_brief_help", "Nuair a thrasna\u00edonn t\u00fa teorainn isteach i dt\u00edr nua, tugann an IS achoimre 2-abairt ar a n-athra\u00edonn don tiom\u00e1na\u00ed: vignette mh\u00f3tarbhealaigh, teorainn alc\u00f3il, fearas \u00e9igeantach, LEZ, aist\u00edochta\u00ed \u00e1iti\u00fala. Guthaithe tr\u00ed TTS + meirge 8 s. Frith-bhounc\u00e1il 5 n\u00f3im. i gcriosanna teorann."),

    new Pair("ai_border_brief_title", "\u2728 Achoimre teorann"),

    new Pair("ai_chat_started", "M\u00f3d comhr\u00e1 ar si\u00fal. T\u00e1 m\u00e9 ag \u00e9isteacht."),

    new Pair("ai_chat_stopped", "Comhr\u00e1 cr\u00edochnaithe."),

    new Pair("ai_feat_chat_help", "Cumasa\u00edonn an t-ord\u00fa gutha \u00ab tosaigh an comhr\u00e1 \u00bb. Fanann an mhicreaf\u00f3n oscailte 30 s idir 2 cheist, ag coime\u00e1d na 3 mhalart\u00e1n deireanacha mar chomhth\u00e9acs."),

    new Pair("ai_feat_chat_label", "\ud83d\udcac M\u00f3d comhr\u00e1 saorl\u00e1imhe"),

    new Pair("ai_feat_hazard_help", "15 km roimh an gcrios, d\u00e9anann an IS tras-sheice\u00e1il ar an aimsir + pobal + uair/l\u00e1 agus tugann s\u00e9 rabhadh \u00ab pl\u00f3d\u00fa athfhillteach amach romhat \u00bb. Uathoibr\u00edoch, gan tap\u00e1il."),

    new Pair("ai_feat_hazard_label", "\u26a0\ufe0f R\u00e9amhinsint criosanna baoil"),

    new Pair("ai_feat_multi_stop_help", "Abair \u00ab optamaigh mo theachtaireachta\u00ed: b\u00e1ic\u00e9ir, c\u00f3gaslann, scoil ag 4i.n. \u00bb agus d\u00e9anann an IS athord\u00fa agus na srianta ama \u00e1 n-urram\u00fa."),

    new Pair("ai_feat_multi_stop_label", "\ud83e\udded Plean\u00e1la\u00ed gutha ilstadanna"),

    new Pair("ai_feat_parking_help", "500 m roimh an gceann scr\u00edbe, scanann an IS na p\u00e1irce\u00e1lacha OSM in aice l\u00e1imhe agus molann s\u00e9 spota (saor in aisce/\u00edoctha, achar si\u00fail, inrochtaineacht)."),

    new Pair("ai_feat_parking_label", "\ud83c\udd7f\ufe0f Comhairle ph\u00e1irce\u00e1la (teacht)"),

    new Pair("ai_feat_photo_help", "Roghnaigh \u00edomh\u00e1 \u00f3n ngaileara\u00ed (comhartha, br\u00f3isi\u00far, l\u00e9arsc\u00e1il ph\u00e1ip\u00e9ir); d\u00e9anann Gemini Vision anail\u00eds air. Gan cead CEAMARA. Eochair Gemini ag teast\u00e1il."),

    new Pair("ai_feat_photo_label", "\ud83d\udcf7 Anail\u00eds ar ghrianghraf (gaileara\u00ed)"),

    new Pair("ai_feat_trip_tag_help", "5 s tar \u00e9is stad an turais, clibe\u00e1lann an IS an turas (teachtaireacht/obair/teaghlach/seachadadh). Heoraistic \u00e1iti\u00fail ar dt\u00fas, IS amh\u00e1in m\u00e1 t\u00e1 d\u00e9bhr\u00edocht ann."),

    new Pair("ai_feat_trip_tag_label", "\ud83c\udff7\ufe0f Uathchlibe\u00e1la\u00ed turais"),

    new Pair("ai_feat_vehicle_health_help", "Uair sa tseachtain, d\u00e9antar anail\u00eds ar staitistic\u00ed 30 l\u00e1 (\u00eddi\u00fa, cosc\u00e1n\u00fa crua, \u2300 luas) chun patr\u00fan amhrasach a aithint."),

    new Pair("ai_feat_vehicle_health_label", "\ud83e\ude7a Sl\u00e1inte feithicle (seachtaini\u00fail)"),

    new Pair("ai_fuel_deal_dismiss", "N\u00edos d\u00e9ana\u00ed"),

    new Pair("ai_fuel_deal_help", "Nuair a thiteann do leibh\u00e9al breosla (faoi bhun 30 % ICE / raon < 100 km BEV), scanann an IS na st\u00e1isi\u00fain in aice l\u00e1imhe, d\u00e9anann s\u00e9 tras-sheice\u00e1il ar phraghsanna an phobail, agus taispe\u00e1nann s\u00e9 m\u00f3d\u00fail \u00ab S\u00e1bh\u00e1il X \u20ac le timpeall\u00fa 3 km \u00bb ach amh\u00e1in nuair is fi\u00fa an glanbhrab\u00fas \u00e9. Fol\u00e1ireamh amh\u00e1in in aghaidh an tseisi\u00fain, snooze 30 n\u00f3im. ar \u00ab N\u00edos d\u00e9ana\u00ed \u00bb."),

    new Pair("ai_fuel_deal_navigate", "Nasclean\u00faint"),

    new Pair("ai_fuel_deal_savings_format", "S\u00e1bh\u00e1il ~%.2f \u20ac (timpeall\u00fa %.1f km, %d n\u00f3im.)"),

    new Pair("ai_fuel_deal_title", "\u2728 Sealgaire marga\u00ed breosla"),

    new Pair("ai_multi_stop_done", "Ord molta: "),

    new Pair("ai_multi_stop_failed", "N\u00edorbh fh\u00e9idir liom na stadanna sin a phlean\u00e1il."),

    new Pair("ai_parking_go_there", "T\u00e9igh ann"),

    new Pair("ai_parking_modal_title", "Moladh p\u00e1irce\u00e1la"),

    new Pair("ai_personality_calm", "C\u00f3itse\u00e1la\u00ed ci\u00fain"),

    new Pair("ai_personality_help", "Ton an chomhph\u00edol\u00f3ta IS. N\u00ed chuirtear i bhfeidhm \u00e9 ar cheisteanna oscailte (a \u00e9il\u00edonn ton f\u00edorasach)."),

    new Pair("ai_personality_label", "Pearsantacht an IS"),

    new Pair("ai_personality_neutral", "Neodrach (r\u00e9amhshocr\u00fa)"),

    new Pair("ai_personality_poetic", "Fileata"),

    new Pair("ai_personality_punchy", "Br\u00edomhar"),

    new Pair("ai_personality_sarcastic", "Searbhasach"),

    new Pair("ai_photo_analyze_btn", "D\u00e9an anail\u00eds"),

    new Pair("ai_photo_needs_gemini", "T\u00e1 eochair Gemini de dh\u00edth ar an ngn\u00e9 seo. N\u00edl aon mh\u00fanla f\u00edse ag Mistral i GPSFlow. Cuir eochair Gemini leis i Socruithe \u2192 C\u00fant\u00f3ir IS."),

    new Pair("ai_photo_pick", "Roghnaigh \u00edomh\u00e1"),

    new Pair("ai_photo_prompt_hint", "M.sh.: c\u00e9n teorainn luais a thaispe\u00e1ntar?"),

    new Pair("ai_photo_prompt_label", "Do cheist (roghnach)"),

    new Pair("ai_photo_result_title", "Anail\u00eds IS"),

    new Pair("ai_photo_title", "D\u00e9an anail\u00eds ar ghrianghraf"),

    new Pair("beta_invite_body", "T\u00e1 EltaTec ag teacht ar Google Play agus t\u00e1 t\u00e1st\u00e1laithe b\u00e9ite ag teast\u00e1il chun an scaoileadh a chr\u00edochn\u00fa. Faigheann t\u00fa nuashonruithe go huathoibr\u00edoch agus is f\u00e9idir leat tuairisci\u00fa a thabhairt ar fhabhtanna in aon tap\u00e1il amh\u00e1in. T\u00f3gann an cl\u00e1r\u00fa 30 soicind le do chuntas Google (Gmail)."),

    new Pair("beta_invite_later", "N\u00e1 b\u00edodh, go raibh maith agat"),

    new Pair("beta_invite_signup", "Cl\u00e1raigh m\u00e9"),

    new Pair("beta_invite_title", "B\u00ed i do th\u00e1st\u00e1la\u00ed b\u00e9ite EltaTec?"),

    new Pair("carapp_voice_unavailable", "Oscail an aip ar an nguth\u00e1n chun labhairt."),

    new Pair("chat_active_chip", "Comhr\u00e1 IS gn\u00edomhach"),

    new Pair("chat_active_chip_stop_cd", "Stop an comhr\u00e1"),

    new Pair("circuit_best", "IS FEARR"),

    new Pair("circuit_calibration_lap", "C\u00e9ad chuairt t\u00e9imh (calabr\u00fa)"),

    new Pair("circuit_delete_session_msg", "Scriosfar an seisi\u00fan ciorcaid seo go buan."),

    new Pair("circuit_delete_session_title", "Scrios an seisi\u00fan?"),

    new Pair("circuit_duration", "Fad"),

    new Pair("circuit_finished", "CR\u00cdOCHNAITHE"),

    new Pair("circuit_history_empty", "N\u00edl aon seisi\u00fan ciorcaid taifeadta. Tosaigh m\u00f3d Ciorcaid \u00f3n bpr\u00edomhsc\u00e1ile\u00e1n chun tos\u00fa."),

    new Pair("circuit_history_title", "Stair an Chiorcaid"),

    new Pair("circuit_lap", "CUAIRT"),

    new Pair("circuit_lap_count", "Cuairteanna"),

    new Pair("circuit_lap_time", "Am cuairte"),

    new Pair("circuit_last", "DEIREANACH"),

    new Pair("circuit_map_end", "Cr\u00edoch"),

    new Pair("circuit_map_start", "T\u00fas"),

    new Pair("circuit_map_title", "Lorg GPS"),

    new Pair("circuit_max", "Uas"),

    new Pair("circuit_name", "Ainm an chiorcaid"),

    new Pair("circuit_name_hint", "m.sh. Mondello Park, Kirkistown\u2026"),

    new Pair("circuit_new_session", "Seisi\u00fan nua"),

    new Pair("circuit_pick", "Roghnaigh ciorcad"),

    new Pair("circuit_pick_hint", "Roghnaigh ciorcad"),

    new Pair("circuit_ready", "R\u00c9IDH"),

    new Pair("circuit_recent", "Ciorcaid le d\u00e9ana\u00ed"),

    new Pair("circuit_section", "M\u00f3d Ciorcaid"),

    new Pair("circuit_session_title", "Seisi\u00fan ciorcaid"),

    new Pair("circuit_settings_hint", "Cuirtear m\u00f3d Ciorcaid i ngn\u00edomh \u00f3 Taispe\u00e1int \u2192 St\u00edl an tomhsaire \u2192 \u00ab Ciorcad \u00bb. T\u00e1 gach c\u00fanamh tiom\u00e1na (c\u00e1m\u00e9ara\u00ed luais, fol\u00e1irimh, guth nasclean\u00fana) ar mh\u00fachadh sa mh\u00f3d seo."),

    new Pair("circuit_start", "Tosaigh"),

    new Pair("circuit_stop", "Stop"),

    new Pair("circuit_tts_best_lap", "An chuairt is fearr!"),

    new Pair("circuit_tts_delta", "F\u00f3gra\u00ed gutha: difr\u00edocht vs cuairt is fearr"),

    new Pair("circuit_tts_gained", "L\u00faide %.1f soicind"),

    new Pair("circuit_tts_interval", "TTS tr\u00e9imhsi\u00fail difr\u00edocht vs cuairt dheireanach"),

    new Pair("circuit_tts_interval_help", "Le linn cuairte ar si\u00fal, f\u00f3gra\u00edtear an bhearna idir th\u00fa agus an chuairt dheireanach a chr\u00edochnaigh t\u00fa in eatramh seasta (15/30/60 s). D\u00e9antar an chompar\u00e1id tr\u00ed GPS: aims\u00edonn an t-inneall an pointe is c\u00f3ngara\u00ed a taifeadadh sa chuairt roimhe sin agus d\u00e9anann s\u00e9 compar\u00e1id leis an am imithe. \u00ab M\u00f3ide 0.7 soicind \u00bb = t\u00e1 t\u00fa chun deiridh. \u00ab L\u00faide 1.2 soicind \u00bb = t\u00e1 t\u00fa chun tosaigh. Socraigh go As m\u00e1s mian leat f\u00f3gra deireadh cuairte amh\u00e1in."),

    new Pair("circuit_tts_interval_off", "As"),

    new Pair("circuit_tts_lost", "M\u00f3ide %.1f soicind"),

    new Pair("circuit_warmup", "T\u00c9AMH"),

    new Pair("circuit_warmup_hint", "Trasnaigh l\u00edne an tosaigh chun an chr\u00f3naim\u00e9adar a chur ar si\u00fal"),

    new Pair("cloud_sync_coming_soon", "Go luath"),

    new Pair("cloud_sync_connect", "Nasc cuntas Google"),

    new Pair("cloud_sync_disconnect", "D\u00ednasc"),

    new Pair("cloud_sync_help", "D\u00e9an c\u00faltaca ar do shocruithe agus do chean\u00e1in i bhfillte\u00e1n pr\u00edobh\u00e1ideach Google Drive. Rogha-isteach GDPR, as mar r\u00e9amhshocr\u00fa."),

    new Pair("cloud_sync_just_now", "anois beag"),

    new Pair("cloud_sync_last", "Sioncr\u00f3n\u00fa deireanach"),

    new Pair("cloud_sync_linked_as", "Cuntas"),

    new Pair("cloud_sync_now", "Sioncr\u00f3naigh"),

    new Pair("cloud_sync_restore", "Athch\u00f3irigh"),

    new Pair("cloud_sync_retry", "Bain triail eile"),

    new Pair("cloud_sync_signing_in", "Ag s\u00edni\u00fa isteach\u2026"),

    new Pair("cloud_sync_title", "C\u00faltaca Google Drive"),

    new Pair("comm_no_gps", "Su\u00edomh GPS gan f\u00e1il."),

    new Pair("comm_optin_required", "Cumasaigh tuairisc\u00ed pobail san aip."),

    new Pair("comm_report_failed", "Theip ar an tuairisc."),

    new Pair("comm_report_sent", "Tuairisc seolta."),

    new Pair("comm_school_zone", "Crios scoile"),

    new Pair("community_speed_bump", "Cnap luais"),

    new Pair("delete", "Scrios"),

    new Pair("gauge_display_mode_analog", "Anal\u00f3gach"),

    new Pair("gauge_display_mode_numeric", "Uimhri\u00fail"),

    new Pair("gauge_display_mode_sport", "Sp\u00f3rt"),

    new Pair("gauge_theme_camaro_iroc", "Camaro IROC-Z (1986)"),

    new Pair("gauge_theme_circuit", "Ciorcad"),

    new Pair("gauge_theme_delorean", "DeLorean 88"),

    new Pair("gauge_theme_kitt", "K.I.T.T. (Knight Rider)"),

    new Pair("gauge_theme_navigation", "Nasclean\u00faint"),

    new Pair("gauge_theme_scifi_hud", "HUD Sci-Fi"),

    new Pair("gtsrb_sign_0", "Teorainn luais 20"),

    new Pair("gtsrb_sign_1", "Teorainn luais 30"),

    new Pair("gtsrb_sign_10", "N\u00e1 scoitear feithicl\u00ed troma"),

    new Pair("gtsrb_sign_11", "T\u00fas \u00e1ite ag an gc\u00e9ad chrosaire eile"),

    new Pair("gtsrb_sign_12", "B\u00f3thar t\u00fas \u00e1ite"),

    new Pair("gtsrb_sign_13", "G\u00e9ill sl\u00ed"),

    new Pair("gtsrb_sign_14", "Stad"),

    new Pair("gtsrb_sign_15", "Cosc ar gach feithicil"),

    new Pair("gtsrb_sign_16", "Cosc ar fheithicl\u00ed troma"),

    new Pair("gtsrb_sign_17", "N\u00e1 tiom\u00e1in isteach"),

    new Pair("gtsrb_sign_18", "Aire \u2014 guais"),

    new Pair("gtsrb_sign_19", "Cor g\u00e9ar ar chl\u00e9"),

    new Pair("gtsrb_sign_2", "Teorainn luais 50"),

    new Pair("gtsrb_sign_20", "Cor g\u00e9ar ar dheis"),

    new Pair("gtsrb_sign_21", "Corra d\u00fabailte"),

    new Pair("gtsrb_sign_22", "B\u00f3thar m\u00edrialta"),

    new Pair("gtsrb_sign_23", "B\u00f3thar sleamhain"),

    new Pair("gtsrb_sign_24", "B\u00f3thar \u00e1 ch\u00fang\u00fa ar dheis"),

    new Pair("gtsrb_sign_25", "Oibreacha b\u00f3thair"),

    new Pair("gtsrb_sign_26", "Soilse tr\u00e1chta"),

    new Pair("gtsrb_sign_27", "Coisithe"),

    new Pair("gtsrb_sign_28", "P\u00e1ist\u00ed ag trasn\u00fa"),

    new Pair("gtsrb_sign_29", "Rothair ag trasn\u00fa"),

    new Pair("gtsrb_sign_3", "Teorainn luais 60"),

    new Pair("gtsrb_sign_30", "Oighear n\u00f3 sneachta"),

    new Pair("gtsrb_sign_31", "Ainmhithe fi\u00e1ine ag trasn\u00fa"),

    new Pair("gtsrb_sign_32", "Deireadh leis na srianta uile"),

    new Pair("gtsrb_sign_33", "Cas ar dheis amach romhat"),

    new Pair("gtsrb_sign_34", "Cas ar chl\u00e9 amach romhat"),

    new Pair("gtsrb_sign_35", "D\u00edreach ar aghaidh amh\u00e1in"),

    new Pair("gtsrb_sign_36", "D\u00edreach ar aghaidh n\u00f3 ar dheis"),

    new Pair("gtsrb_sign_37", "D\u00edreach ar aghaidh n\u00f3 ar chl\u00e9"),

    new Pair("gtsrb_sign_38", "Coinnigh ar dheis"),

    new Pair("gtsrb_sign_39", "Coinnigh ar chl\u00e9"),

    new Pair("gtsrb_sign_4", "Teorainn luais 70"),

    new Pair("gtsrb_sign_40", "Timpeall\u00e1n \u00e9igeantach"),

    new Pair("gtsrb_sign_41", "Deireadh leis an gcosc ar scoitheadh"),

    new Pair("gtsrb_sign_42", "Deireadh leis an gcosc ar scoitheadh (feithicl\u00ed troma)"),

    new Pair("gtsrb_sign_5", "Teorainn luais 80"),

    new Pair("gtsrb_sign_6", "Deireadh teorann 80"),

    new Pair("gtsrb_sign_7", "Teorainn luais 100"),

    new Pair("gtsrb_sign_8", "Teorainn luais 120"),

    new Pair("gtsrb_sign_9", "N\u00e1 scoitear"),

    new Pair("info_features_content", "Catal\u00f3g ioml\u00e1n cothrom le d\u00e1ta ar gach rud is f\u00e9idir le EltaTec a dh\u00e9anamh: nasclean\u00faint, fol\u00e1irimh s\u00e1bh\u00e1ilteachta, praghsanna breosla (6 th\u00edr), point\u00ed luchtaithe EV (62,000+), tomhsair\u00ed (24 t\u00e9ama), c\u00fant\u00f3ir IS (18 m\u00f3d), orduithe gutha, m\u00f3id Sp\u00f3rt / Ciorcad / Sliabh, Wear OS, Android Auto, Garmin."),

    new Pair("info_features_cta", "\ud83d\udcd6 Oscail an chatal\u00f3g"),

    new Pair("info_features_title", "Na gn\u00e9ithe uile"),

    new Pair("legacy_migration_body", "T\u00e1 an sean-EltaTec (aitheantas pac\u00e1iste eltatec.myapp) suite\u00e1ilte f\u00f3s taobh leis an gceann nua. N\u00ed fhaigheann s\u00e9 nuashonruithe a thuilleadh agus t\u00f3gann s\u00e9 ~200 MB. D\u00edshuite\u00e1il \u00e9 chun mearbhall a sheachaint idir an d\u00e1 dheilbh\u00edn."),

    new Pair("legacy_migration_later", "N\u00edos d\u00e9ana\u00ed"),

    new Pair("legacy_migration_title", "Sean-leagan aimsithe"),

    new Pair("legacy_migration_uninstall", "D\u00edshuite\u00e1il"),

    new Pair("mountain_profile_altitude_label", "AIRDE"),

    new Pair("mountain_profile_ascent_label", "ARD\u00da"),

    new Pair("mountain_profile_distance_label", "Achar curtha d\u00edot"),

    new Pair("mountain_profile_slope_label", "F\u00e1na"),

    new Pair("poi_charging_availability_title", "Infhaighteacht"),

    new Pair("poi_charging_available_suffix", "stalla\u00ed saor"),

    new Pair("poi_charging_no_data", "Sonra\u00ed gan f\u00e1il"),

    new Pair("poi_charging_no_prices", "N\u00edor tuairisc\u00edodh aon t\u00e1ille don luchtaire seo."),

    new Pair("poi_charging_prices_title", "T\u00e1ill\u00ed (pobal)"),

    new Pair("poi_charging_tariff_payg", "\u00cdoc-de-r\u00e9ir-\u00fas\u00e1ide"),

    new Pair("poi_charging_tariff_subscriber", "S\u00ednti\u00fas\u00f3ir"),

    new Pair("poi_fuel_navigate", "Nasclean\u00faint chuig"),

    new Pair("poi_fuel_no_prices", "N\u00edl aon phraghas ar f\u00e1il don st\u00e1isi\u00fan seo."),

    new Pair("poi_fuel_prices_title", "Praghsanna breosla"),

    new Pair("settings_circuit_demo_help", "Tosaigh ionsamhl\u00fa 5 chuairt ar rian t\u00e1st\u00e1la chun m\u00f3d Ciorcaid a ini\u00fachadh gan tiom\u00e1int."),

    new Pair("settings_circuit_demo_load", "Rith taispe\u00e1ntas"),

    new Pair("settings_circuit_demo_section", "Taispe\u00e1ntas Ciorcaid"),

    new Pair("settings_gauge_mode_label", "St\u00edl an tomhsaire"),

    new Pair("settings_gauge_theme_label", "T\u00e9ama anal\u00f3gach"),

    new Pair("settings_send_logs_voice_cd", "Deachtaigh an fabht"),

    new Pair("settings_send_logs_voice_prompt", "Cuir s\u00edos ar an bhfabht"),

    new Pair("settings_send_logs_voice_unavailable", "Aitheantas gutha gan f\u00e1il"),

    new Pair("settings_sport_keep_screen_on", "Coinnigh an sc\u00e1ile\u00e1n ar si\u00fal i m\u00f3d sp\u00f3irt"),

    new Pair("settings_sport_keep_screen_on_warning", "M\u00e9ada\u00edonn s\u00e9 draen\u00e1il an cheallra\u00ed. \u00c1isi\u00fail chun an l\u00e9arsc\u00e1il a choinne\u00e1il le feice\u00e1il ar rothar / si\u00fal\u00f3id."),

    new Pair("sport_mode_hint_action", "Oscail"),

    new Pair("sport_mode_hint_message", "Is f\u00e9idir leat an phr\u00f3if\u00edl airde a chumas\u00fa i Socruithe \u2192 Taispe\u00e1int \u2192 St\u00edl an tomhsaire \u2192 Sp\u00f3rt."),

    new Pair("sport_submode_bicycle", "Rotha\u00edocht"),

    new Pair("sport_submode_circuit", "Ciorcad"),

    new Pair("sport_submode_label", "Tomhsaire Sp\u00f3irt"),

    new Pair("sport_submode_mountain", "Sliabh"),

    new Pair("sport_submode_pedestrian", "Cois\u00edocht"),

    new Pair("voice_act_report_barrier", "Bacainn dham\u00e1istithe tuairiscithe."),

    new Pair("voice_act_report_broken_light", "Solas tr\u00e1chta briste tuairiscithe."),

    new Pair("voice_act_report_debris", "Smionagar tuairiscithe."),

    new Pair("voice_act_report_emergency_vehicle", "Feithicil \u00e9igeand\u00e1la tuairiscithe."),

    new Pair("voice_act_report_flooding", "Tuile tuairiscithe."),

    new Pair("voice_act_report_oil", "Ola ar an mb\u00f3thar tuairiscithe."),

    new Pair("voice_act_report_protest", "Bac tuairiscithe."),

    new Pair("voice_act_report_rest_area_full", "Limist\u00e9ar sosa l\u00e1n tuairiscithe."),

    new Pair("voice_act_report_roadworks", "Oibreacha b\u00f3thair tuairiscithe."),

    new Pair("voice_act_report_school_zone", "Crios scoile tuairiscithe."),

    new Pair("voice_act_report_smoke", "Deatach tuairiscithe."),

    new Pair("voice_act_report_snow", "Sneachta ar an mb\u00f3thar tuairiscithe."),

    new Pair("voice_act_report_stopped_vehicle", "Feithicil stoptha tuairiscithe."),

    new Pair("voice_act_report_wind", "Gaoth l\u00e1idir tuairiscithe."),

    new Pair("voice_act_report_wrong_way", "Tiom\u00e1na\u00ed ag dul sa treo m\u00edcheart tuairiscithe."),

    new Pair("voice_bug_ask_desc", "Ceart go leor, inis dom cad at\u00e1 cearr."),

    new Pair("voice_bug_empty", "N\u00edor chuala m\u00e9 aon rud, ceala\u00edodh an tuairisc."),

    new Pair("voice_bug_failed", "T\u00e1 br\u00f3n orm, theip ar sheoladh na tuairisce."),

    new Pair("voice_bug_thanks", "Tuairisc seolta. Go raibh maith agat!"),

    new Pair("voice_charge_bad_amount", "M\u00e9id neamhbhail\u00ed. Abair uimhir cos\u00fail le \"50 faoin gc\u00e9ad\" n\u00f3 \"30 ciliveatuair\"."),

    new Pair("voice_charge_save_failed", "N\u00edorbh fh\u00e9idir an lucht\u00fa a sh\u00e1bh\u00e1il. Cumraigh do fheithicil ar dt\u00fas i Socruithe \u2192 Feithicil."),

    new Pair("voice_eco_off", "M\u00f3d \u00e9icea as."),

    new Pair("voice_eco_on", "M\u00f3d \u00e9icea ar si\u00fal."),

    new Pair("voice_fav_no_destination", "N\u00edl aon cheann scr\u00edbe gn\u00edomhach le marc\u00e1il."),

    new Pair("voice_fuel_bad_liters", "M\u00e9id breosla neamhbhail\u00ed."),

    new Pair("voice_fuel_price_already", "Tuairiscithe cheana."),

    new Pair("voice_fuel_price_ask_name", "N\u00edor aims\u00edodh aon st\u00e1isi\u00fan in aice l\u00e1imhe. C\u00e9n t-ainm at\u00e1 ar an st\u00e1isi\u00fan?"),

    new Pair("voice_fuel_price_bad_value", "N\u00ed fheictear go bhfuil an praghas sin ceart."),

    new Pair("voice_fuel_price_no_name", "N\u00edor thuig m\u00e9 an t-ainm, ceala\u00edodh an tuairisc."),

    new Pair("voice_fuel_price_saved_fmt", "Praghas %s \u20ac%s s\u00e1bh\u00e1ilte do %s."),

    new Pair("voice_fuel_save_failed", "N\u00edorbh fh\u00e9idir an l\u00edonadh a sh\u00e1bh\u00e1il. Cumraigh do fheithicil ar dt\u00fas i Socruithe \u2192 Feithicil."),

    new Pair("voice_fuel_station_generic", "an st\u00e1isi\u00fan seo"),

    new Pair("voice_gauge_mode_analog", "M\u00f3d anal\u00f3gach ar si\u00fal."),

    new Pair("voice_gauge_mode_digital", "M\u00f3d digiteach ar si\u00fal."),

    new Pair("voice_nav_multi_matches_fmt", "Iliomad tortha\u00ed: %s. C\u00e9n ceann?"),

    new Pair("voice_open_nearby_pois", "Seo iad na point\u00ed sp\u00e9ise in aice l\u00e1imhe."),

    new Pair("voice_rain_limit_off", "Teorainn bh\u00e1ist\u00ed as."),

    new Pair("voice_rain_limit_on", "Teorainn bh\u00e1ist\u00ed ar si\u00fal."),

    new Pair("watch_diag_line", "Diagn\u00f3isic"),

    new Pair("watch_diag_paired_plural", "uairead\u00f3ir\u00ed aimsithe"),

    new Pair("watch_diag_paired_singular", "uairead\u00f3ir aimsithe"),

    new Pair("watch_diag_with_companion", "le EltaTec"),

    new Pair("watch_install_asset_missing", "N\u00edl an APK uairead\u00f3ra san \u00e1ireamh sa leagan seo."),

    new Pair("watch_install_bt_ok", "\u2705 D'\u00e9irigh leis an tsuite\u00e1il Bluetooth \u2014 t\u00e1 GPSFlow ar an uairead\u00f3ir."),

    new Pair("watch_install_cascade_failed", "\u274c Theip ar an tsuite\u00e1il uathoibr\u00edoch. Cinntigh go bhfuil an t-uairead\u00f3ir p\u00e9ire\u00e1ilte agus laistigh den raon, ansin bain triail eile. M\u00e1 leanann an fhadhb: beidh EltaTec ar Play Store go luath, n\u00f3 d\u00e9an teagmh\u00e1il le taca\u00edocht."),

    new Pair("watch_install_cascade_progress", "\u00c1 shuite\u00e1il (Bluetooth ansin nasc)\u2026"),

    new Pair("watch_install_failed", "Theip ar an seoladh. Cinntigh go bhfuil an t-uairead\u00f3ir laistigh den raon agus bain triail eile."),

    new Pair("watch_install_no_pair", "N\u00edl aon uairead\u00f3ir p\u00e9ire\u00e1ilte."),

    new Pair("watch_install_progress", "Nasc \u00e1 sheoladh chuig an uairead\u00f3ir\u2026"),

    new Pair("watch_install_pushed", "\u2705 APK seolta. T\u00e1 an t-uairead\u00f3ir \u00e1 shuite\u00e1il (5-10 s)\u2026"),

    new Pair("watch_install_remote_failed", "Theip ar oscailt an naisc ar an uairead\u00f3ir. Bain triail as suite\u00e1il tr\u00ed Wi-Fi (ADB) th\u00edos."),

    new Pair("watch_install_remote_opened", "\u2705 Nasc seolta chuig an uairead\u00f3ir. Deimhnigh an tsuite\u00e1il go d\u00edreach ar sc\u00e1ile\u00e1n an uairead\u00f3ra (f\u00e9adfaidh an brabhs\u00e1la\u00ed cead \u00ab Suite\u00e1il aipeanna anaithnide \u00bb a iarraidh an ch\u00e9ad uair)."),

    new Pair("watch_install_url_opened", "\ud83d\udcf1 Oscla\u00edodh nasc na suite\u00e1la i mbrabhs\u00e1la\u00ed do ghuth\u00e1in (n\u00edl brabhs\u00e1la\u00ed d\u00fachasach ag Wear OS \u2014 Google a atreora\u00edonn an nasc). Lean na c\u00e9imeanna ADB Wi-Fi ar an leathanach a oscla\u00edodh chun an comp\u00e1nach a shuite\u00e1il ar d'uairead\u00f3ir."),

    new Pair("watch_retry_probe", "Bain triail eile as braith")
    );

    /**
     * Returns the field itself rather than a copy, so every caller sees the same map instance and
     * the same iteration order. A key that is not in the table gives null, not a fallback text, so
     * callers must handle that case themselves.
     */
    public static final Map<String, String> getLABELS_GA_EXTRA() {
        return LABELS_GA_EXTRA;
    }
}
