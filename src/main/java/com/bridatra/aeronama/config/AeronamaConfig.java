/*
 * Builds the client ModConfigSpec in a static initializer with a panorama section and a logo
 * section, each holding one enum value. SPEC is built only after both values are defined, and
 * AeronamaMod then registers it. The resource pack reads both values with get() on each texture
 * request, so changes apply on the next resource reload.
 */
package com.bridatra.aeronama.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side configuration for Aeronama.
 *
 * <p>Two independent switches:</p>
 * <ul>
 *   <li>{@link #PANORAMA_MODE} — which panorama to show on the title screen.</li>
 *   <li>{@link #LOGO_MODE}     — which Minecraft logo and edition badge to use.</li>
 * </ul>
 */
public class AeronamaConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.EnumValue<PanoramaMode> PANORAMA_MODE;
    public static final ModConfigSpec.EnumValue<LogoMode>     LOGO_MODE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder
                .comment("=== Aeronama — Client Configuration ===")
                .push("panorama");

        // In EXTERNAL mode, a missing face file makes the pack return null, so that face comes
        // from the packs below.
        PANORAMA_MODE = builder
                .comment(
                        "Which panorama to display on the main menu.",
                        "  DEFAULT  — Vanilla Minecraft panorama",
                        "  FIRST    — Custom panorama #1 bundled inside this mod",
                        "  SECOND   — Custom panorama #2 bundled inside this mod",
                        "  EXTERNAL — Add your panorama in config/aeronama/",
                        "             (panorama_0.png ... panorama_5.png)",
                        "",
                        "Changes apply after pressing F3+T — no restart needed."
                )
                .defineEnum("panoramaMode", PanoramaMode.FIRST);

        // Pop before push so that logoMode sits beside panorama rather than nested inside it.
        builder.pop();
        builder.push("logo");

        // In EXTERNAL mode, a missing file falls back to the bundled FIRST texture rather than to
        // vanilla.
        LOGO_MODE = builder
                .comment(
                        "Which logo and edition badge to display on the main menu.",
                        "  DEFAULT  — Vanilla Minecraft logo and edition badge",
                        "  FIRST    — Logo bundled inside this mod",
                        "  EXTERNAL — Load from config/aeronama/",
                        "             Place minecraft.png and/or edition.png there.",
                        "             If only one file is provided, the other falls back to FIRST.",
                        "",
                        "Changes apply after restart or F3+T if you are in-game (not menu)."
                )
                .defineEnum("logoMode", LogoMode.FIRST);

        builder.pop();

        SPEC = builder.build();
    }

    /**
     * The pack's switch expressions cover every constant, so a new constant needs a new case
     * there.
     */
    public enum PanoramaMode {
        DEFAULT,
        FIRST,
        SECOND,
        EXTERNAL
    }

    public enum LogoMode {
        DEFAULT,
        FIRST,
        EXTERNAL
    }
}
