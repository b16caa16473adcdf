package unnamed;

/** Stand-in for material3's ButtonDefaults object as the decompiled code types it (ThemeDefaults is the instance). */
public class ButtonDefaultsHolder {
    ButtonDefaultsHolder() {
    }
}
