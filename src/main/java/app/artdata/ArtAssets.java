/*
 * Holds fixed lookup tables as constants: Android drawable resource ids grouped by art category,
 * app package names matched to promo icons, twelve int values, and one-name lists for the Hindi,
 * English and Holi word-art sets. There are no methods, so callers read each field directly
 * through ArtAssets or by implementing the interface. Nothing here keys an entry except its
 * position, so reordering an array changes what every stored or computed index selects. Two promo
 * pairs line up index by index, and each Featured or Small array holds only ids that also appear
 * in a larger array of the same kind.
 */
package app.artdata;

import com.renlazo.hindinameart.R;

/**
 * Interface fields are implicitly public, static and final, so the written modifiers add nothing
 * and each array is built once when the interface is initialized. Final fixes only the reference:
 * elements can still be overwritten, and a write made through any class is seen by every other
 * reader of that array.
 */
public interface ArtAssets {

    /**
     * Twelve int values. Positions 1 to 5 recur unchanged at positions 7 to 11 (both runs start
     * with -15324509), but position 0 and position 6 differ, so this is not one six-value list
     * stored twice. Valid indexes are 0 to 11; 12 or more throws ArrayIndexOutOfBoundsException.
     */
    public final int[] gradientColors = new int[]{ -3866044, -15324509, -351187, -10604747, -16601753, -16711680, -4193218, -15324509, -351187, -10604747, -16601753, -16711680};

    /**
     * Thirteen icon drawable ids, the same count as adPackageNames, and the names line up by
     * position: index 6 is ad_ic_2048 and the package at index 6 is com.example.game2048. Adding
     * or removing an entry here without the same change there shifts every later pairing.
     */
    public final int[] adIconDrawables = new int[]{R.drawable.ad_ic_hindi_poster_maker, R.drawable.ad_ic_birthday_frame, R.drawable.ad_ic_dragon_eye, R.drawable.ad_ic_hair_style, R.drawable.ad_ic_unit_converter, R.drawable.ad_ic_flappy_ball, R.drawable.ad_ic_2048, R.drawable.ad_ic_flash, R.drawable.ad_ic_flashlight_alert, R.drawable.ad_ic_name_on_cake, R.drawable.ad_ic_photo_sketch, R.drawable.ad_ic_piano, R.drawable.ad_ic_unlock_the_lck};

    /**
     * Thirteen package name strings, one per icon above. Index 10 uses the prefix com.exampleapps
     * rather than com.example, so entries cannot be rebuilt from one shared prefix and are stored
     * whole. com.example.hindipostermaker sits at index 0 here but at index 5 in
     * exitAdPackageNames, so the same name can hold different positions in the two lists.
     */
    public final String[] adPackageNames = new String[]{"com.example.hindipostermaker", "com.example.birthdayframe", "com.example.flyinsane", "com.example.hairstylephoto", "com.example.unitconverter", "com.example.bouncingballgame", "com.example.game2048", "com.example.flashlightapp", "com.example.flashoncallsms", "com.example.nameonthecake", "com.exampleapps.photopencilsketchfree", "com.example.piano", "com.example.unlockthelock"};

    /**
     * Six drawable ids matched by position to exitAdPackageNames, for example index 0
     * exit_ad_kil_ravan with com.example.killravan and index 4 exit_ad_hindi_business with
     * com.example.businesscardmakerhindi. Valid indexes are 0 to 5 in both arrays.
     */
    public final int[] exitAdDrawables = new int[]{R.drawable.exit_ad_kil_ravan, R.drawable.exit_ad_photo_watermark, R.drawable.exit_ad_tattoo, R.drawable.exit_ad_name_on_cake, R.drawable.exit_ad_hindi_business, R.drawable.exit_ad_hindi_poster};

    /**
     * Six package names, one per drawable above. Two of them, com.example.nameonthecake and
     * com.example.hindipostermaker, also appear in adPackageNames, at indexes 9 and 0 there
     * against 3 and 5 here.
     */
    public final String[] exitAdPackageNames = new String[]{"com.example.killravan", "com.example.watermark", "com.example.tattophoto", "com.example.nameonthecake", "com.example.businesscardmakerhindi", "com.example.hindipostermaker"};

    /**
     * Thirteen category tile ids in this order: stickers, symbol, new_year, feather, heart,
     * smileys, decorative, ilu, couple, strokes, flag, janmasthami, holi. Nothing in this
     * interface ties a tile position to one of the art arrays below, so index 3 (feather) and
     * featherArtDrawables are linked only by whatever code reads both.
     */
    public final int[] symbolCategoryDrawables = new int[]{R.drawable.symbol_category_stickers, R.drawable.symbol_category_symbol, R.drawable.symbol_category_new_year, R.drawable.symbol_category_feather, R.drawable.symbol_category_heart, R.drawable.symbol_category_smileys, R.drawable.symbol_category_decorative, R.drawable.symbol_category_ilu, R.drawable.symbol_category_couple, R.drawable.symbol_category_strokes, R.drawable.symbol_category_flag, R.drawable.symbol_category_janmasthami, R.drawable.symbol_category_holi};

    /**
     * Eighteen ids na_cou1 to na_cou18 in numeric order, so index i holds na_cou(i+1); index 17 is
     * na_cou18.
     */
    public final int[] coupleArtDrawables = new int[]{R.drawable.na_cou1, R.drawable.na_cou2, R.drawable.na_cou3, R.drawable.na_cou4, R.drawable.na_cou5, R.drawable.na_cou6, R.drawable.na_cou7, R.drawable.na_cou8, R.drawable.na_cou9, R.drawable.na_cou10, R.drawable.na_cou11, R.drawable.na_cou12, R.drawable.na_cou13, R.drawable.na_cou14, R.drawable.na_cou15, R.drawable.na_cou16, R.drawable.na_cou17, R.drawable.na_cou18};

    /**
     * Fifty-four ids whose order does not follow their numeric suffix: na_strok1, then 21 to 24,
     * then 2 to 5, 25 to 29, 6 to 9, 30 to 34, 11 to 20, and 35 to 55. Index 1 is na_strok21,
     * index 5 is na_strok2 and the last index, 53, is na_strok55. To find where a given drawable
     * sits, search the array rather than computing the index from its name.
     */
    public final int[] strokeArtDrawables = new int[]{R.drawable.na_strok1, R.drawable.na_strok21, R.drawable.na_strok22, R.drawable.na_strok23, R.drawable.na_strok24, R.drawable.na_strok2, R.drawable.na_strok3, R.drawable.na_strok4, R.drawable.na_strok5, R.drawable.na_strok25, R.drawable.na_strok26, R.drawable.na_strok27, R.drawable.na_strok28, R.drawable.na_strok29, R.drawable.na_strok6, R.drawable.na_strok7, R.drawable.na_strok8, R.drawable.na_strok9, R.drawable.na_strok30, R.drawable.na_strok31, R.drawable.na_strok32, R.drawable.na_strok33, R.drawable.na_strok34, R.drawable.na_strok11, R.drawable.na_strok12, R.drawable.na_strok13, R.drawable.na_strok14, R.drawable.na_strok15, R.drawable.na_strok16, R.drawable.na_strok17, R.drawable.na_strok18, R.drawable.na_strok19, R.drawable.na_strok20, R.drawable.na_strok35, R.drawable.na_strok36, R.drawable.na_strok37, R.drawable.na_strok38, R.drawable.na_strok39, R.drawable.na_strok40, R.drawable.na_strok41, R.drawable.na_strok42, R.drawable.na_strok43, R.drawable.na_strok44, R.drawable.na_strok45, R.drawable.na_strok46, R.drawable.na_strok47, R.drawable.na_strok48, R.drawable.na_strok49, R.drawable.na_strok50, R.drawable.na_strok51, R.drawable.na_strok52, R.drawable.na_strok53, R.drawable.na_strok54, R.drawable.na_strok55};

    /**
     * Seventy-two ids holi1 to holi72 in numeric order; index i holds holi(i+1), valid indexes are
     * 0 to 71. holiArtFolders at the end of the interface is a separate string list and shares no
     * data with this array.
     */
    public final int[] holiArtDrawables = new int[]{R.drawable.holi1, R.drawable.holi2, R.drawable.holi3, R.drawable.holi4, R.drawable.holi5, R.drawable.holi6, R.drawable.holi7, R.drawable.holi8, R.drawable.holi9, R.drawable.holi10, R.drawable.holi11, R.drawable.holi12, R.drawable.holi13, R.drawable.holi14, R.drawable.holi15, R.drawable.holi16, R.drawable.holi17, R.drawable.holi18, R.drawable.holi19, R.drawable.holi20, R.drawable.holi21, R.drawable.holi22, R.drawable.holi23, R.drawable.holi24, R.drawable.holi25, R.drawable.holi26, R.drawable.holi27, R.drawable.holi28, R.drawable.holi29, R.drawable.holi30, R.drawable.holi31, R.drawable.holi32, R.drawable.holi33, R.drawable.holi34, R.drawable.holi35, R.drawable.holi36, R.drawable.holi37, R.drawable.holi38, R.drawable.holi39, R.drawable.holi40, R.drawable.holi41, R.drawable.holi42, R.drawable.holi43, R.drawable.holi44, R.drawable.holi45, R.drawable.holi46, R.drawable.holi47, R.drawable.holi48, R.drawable.holi49, R.drawable.holi50, R.drawable.holi51, R.drawable.holi52, R.drawable.holi53, R.drawable.holi54, R.drawable.holi55, R.drawable.holi56, R.drawable.holi57, R.drawable.holi58, R.drawable.holi59, R.drawable.holi60, R.drawable.holi61, R.drawable.holi62, R.drawable.holi63, R.drawable.holi64, R.drawable.holi65, R.drawable.holi66, R.drawable.holi67, R.drawable.holi68, R.drawable.holi69, R.drawable.holi70, R.drawable.holi71, R.drawable.holi72};

    /**
     * One hundred sixteen clip-art ids in no numeric order: index 0 is na_cl16, and na_cl1 first
     * appears at index 22. Every id in clipArtFeaturedDrawables is also here, while none of the
     * clipArtExtraDrawables ids (na_cl47 to 63 and na_cl125 to 139) is, so this list and the extra
     * list do not overlap.
     */
    public final int[] clipArtDrawables = new int[]{R.drawable.na_cl16, R.drawable.na_cl12, R.drawable.na_cl2, R.drawable.na_cl3, R.drawable.na_cl25, R.drawable.na_cl64, R.drawable.na_cl65, R.drawable.na_cl66, R.drawable.na_cl67, R.drawable.na_cl68, R.drawable.na_cl69, R.drawable.na_cl70, R.drawable.na_cl71, R.drawable.na_cl72, R.drawable.na_cl73, R.drawable.na_cl74, R.drawable.na_cl80, R.drawable.na_cl81, R.drawable.na_cl82, R.drawable.na_cl83, R.drawable.na_cl84, R.drawable.na_cl85, R.drawable.na_cl1, R.drawable.na_cl4, R.drawable.na_cl5, R.drawable.na_cl6, R.drawable.na_cl13, R.drawable.na_cl14, R.drawable.na_cl8, R.drawable.na_cl9, R.drawable.na_cl11, R.drawable.na_cl18, R.drawable.na_cl19, R.drawable.na_cl20, R.drawable.na_cl21, R.drawable.na_cl22, R.drawable.na_cl23, R.drawable.na_cl24, R.drawable.na_cl10, R.drawable.na_cl27, R.drawable.na_cl29, R.drawable.na_cl31, R.drawable.na_cl7, R.drawable.na_cl75, R.drawable.na_cl76, R.drawable.na_cl79, R.drawable.na_cl41, R.drawable.na_cl77, R.drawable.na_cl78, R.drawable.na_cl32, R.drawable.na_cl33, R.drawable.na_cl34, R.drawable.na_cl35, R.drawable.na_cl36, R.drawable.na_cl37, R.drawable.na_cl38, R.drawable.na_cl39, R.drawable.na_cl40, R.drawable.na_cl42, R.drawable.na_cl43, R.drawable.na_cl44, R.drawable.na_cl45, R.drawable.na_cl46, R.drawable.na_cl86, R.drawable.na_cl87, R.drawable.na_cl88, R.drawable.na_cl89, R.drawable.na_cl90, R.drawable.na_cl91, R.drawable.na_cl92, R.drawable.na_cl93, R.drawable.na_cl94, R.drawable.na_cl95, R.drawable.na_cl96, R.drawable.na_cl97, R.drawable.na_cl98, R.drawable.na_cl99, R.drawable.na_cl100, R.drawable.na_cl101, R.drawable.na_cl102, R.drawable.na_cl103, R.drawable.na_cl104, R.drawable.na_cl105, R.drawable.na_cl106, R.drawable.na_cl107, R.drawable.na_cl108, R.drawable.na_cl109, R.drawable.na_cl110, R.drawable.na_cl111, R.drawable.na_cl112, R.drawable.na_cl113, R.drawable.na_cl114, R.drawable.na_cl115, R.drawable.na_cl116, R.drawable.na_cl117, R.drawable.na_cl118, R.drawable.na_cl119, R.drawable.na_cl120, R.drawable.na_cl121, R.drawable.na_cl122, R.drawable.na_cl123, R.drawable.na_cl124, R.drawable.na_cl140, R.drawable.na_cl141, R.drawable.na_cl142, R.drawable.na_cl143, R.drawable.na_cl144, R.drawable.na_cl145, R.drawable.na_cl146, R.drawable.na_cl147, R.drawable.na_cl148, R.drawable.na_cl149, R.drawable.na_cl150, R.drawable.na_cl151, R.drawable.na_cl152, R.drawable.na_cl153};

    /**
     * Seventy-six ids: janmashtami4 and janmashtami3 come first, then 5 through 76 in order, then
     * 1 and 2 last. Index 0 is janmashtami4, each index k from 2 to 73 holds janmashtami(k+3), and
     * indexes 74 and 75 hold janmashtami1 and janmashtami2.
     */
    public final int[] janmashtamiArtDrawables = new int[]{R.drawable.janmashtami4, R.drawable.janmashtami3, R.drawable.janmashtami5, R.drawable.janmashtami6, R.drawable.janmashtami7, R.drawable.janmashtami8, R.drawable.janmashtami9, R.drawable.janmashtami10, R.drawable.janmashtami11, R.drawable.janmashtami12, R.drawable.janmashtami13, R.drawable.janmashtami14, R.drawable.janmashtami15, R.drawable.janmashtami16, R.drawable.janmashtami17, R.drawable.janmashtami18, R.drawable.janmashtami19, R.drawable.janmashtami20, R.drawable.janmashtami21, R.drawable.janmashtami22, R.drawable.janmashtami23, R.drawable.janmashtami24, R.drawable.janmashtami25, R.drawable.janmashtami26, R.drawable.janmashtami27, R.drawable.janmashtami28, R.drawable.janmashtami29, R.drawable.janmashtami30, R.drawable.janmashtami31, R.drawable.janmashtami32, R.drawable.janmashtami33, R.drawable.janmashtami34, R.drawable.janmashtami35, R.drawable.janmashtami36, R.drawable.janmashtami37, R.drawable.janmashtami38, R.drawable.janmashtami39, R.drawable.janmashtami40, R.drawable.janmashtami41, R.drawable.janmashtami42, R.drawable.janmashtami43, R.drawable.janmashtami44, R.drawable.janmashtami45, R.drawable.janmashtami46, R.drawable.janmashtami47, R.drawable.janmashtami48, R.drawable.janmashtami49, R.drawable.janmashtami50, R.drawable.janmashtami51, R.drawable.janmashtami52, R.drawable.janmashtami53, R.drawable.janmashtami54, R.drawable.janmashtami55, R.drawable.janmashtami56, R.drawable.janmashtami57, R.drawable.janmashtami58, R.drawable.janmashtami59, R.drawable.janmashtami60, R.drawable.janmashtami61, R.drawable.janmashtami62, R.drawable.janmashtami63, R.drawable.janmashtami64, R.drawable.janmashtami65, R.drawable.janmashtami66, R.drawable.janmashtami67, R.drawable.janmashtami68, R.drawable.janmashtami69, R.drawable.janmashtami70, R.drawable.janmashtami71, R.drawable.janmashtami72, R.drawable.janmashtami73, R.drawable.janmashtami74, R.drawable.janmashtami75, R.drawable.janmashtami76, R.drawable.janmashtami1, R.drawable.janmashtami2};

    /**
     * Eighty-seven flag ids whose suffixes run 1 to 7, 9 to 10, 12 to 60 and 62 to 90, so position
     * and number drift apart after index 6: index 7 is flag9, index 9 is flag12, index 58 is
     * flag62 and the last index, 86, is flag90.
     */
    public final int[] flagArtDrawables = new int[]{R.drawable.flag1, R.drawable.flag2, R.drawable.flag3, R.drawable.flag4, R.drawable.flag5, R.drawable.flag6, R.drawable.flag7, R.drawable.flag9, R.drawable.flag10, R.drawable.flag12, R.drawable.flag13, R.drawable.flag14, R.drawable.flag15, R.drawable.flag16, R.drawable.flag17, R.drawable.flag18, R.drawable.flag19, R.drawable.flag20, R.drawable.flag21, R.drawable.flag22, R.drawable.flag23, R.drawable.flag24, R.drawable.flag25, R.drawable.flag26, R.drawable.flag27, R.drawable.flag28, R.drawable.flag29, R.drawable.flag30, R.drawable.flag31, R.drawable.flag32, R.drawable.flag33, R.drawable.flag34, R.drawable.flag35, R.drawable.flag36, R.drawable.flag37, R.drawable.flag38, R.drawable.flag39, R.drawable.flag40, R.drawable.flag41, R.drawable.flag42, R.drawable.flag43, R.drawable.flag44, R.drawable.flag45, R.drawable.flag46, R.drawable.flag47, R.drawable.flag48, R.drawable.flag49, R.drawable.flag50, R.drawable.flag51, R.drawable.flag52, R.drawable.flag53, R.drawable.flag54, R.drawable.flag55, R.drawable.flag56, R.drawable.flag57, R.drawable.flag58, R.drawable.flag59, R.drawable.flag60, R.drawable.flag62, R.drawable.flag63, R.drawable.flag64, R.drawable.flag65, R.drawable.flag66, R.drawable.flag67, R.drawable.flag68, R.drawable.flag69, R.drawable.flag70, R.drawable.flag71, R.drawable.flag72, R.drawable.flag73, R.drawable.flag74, R.drawable.flag75, R.drawable.flag76, R.drawable.flag77, R.drawable.flag78, R.drawable.flag79, R.drawable.flag80, R.drawable.flag81, R.drawable.flag82, R.drawable.flag83, R.drawable.flag84, R.drawable.flag85, R.drawable.flag86, R.drawable.flag87, R.drawable.flag88, R.drawable.flag89, R.drawable.flag90};

    /**
     * Thirty-three ids, each also present in clipArtDrawables. The first sixteen follow no step;
     * from na_cl88 the suffix rises by 3 up to na_cl124, then na_cl142 to na_cl151 by 3. A
     * featured index is not a clipArtDrawables index: featured index 0, na_cl10, sits at
     * clipArtDrawables index 38.
     */
    public final int[] clipArtFeaturedDrawables = new int[]{R.drawable.na_cl10, R.drawable.na_cl81, R.drawable.na_cl84, R.drawable.na_cl4, R.drawable.na_cl13, R.drawable.na_cl9, R.drawable.na_cl19, R.drawable.na_cl22, R.drawable.na_cl31, R.drawable.na_cl76, R.drawable.na_cl77, R.drawable.na_cl33, R.drawable.na_cl36, R.drawable.na_cl43, R.drawable.na_cl39, R.drawable.na_cl46, R.drawable.na_cl88, R.drawable.na_cl91, R.drawable.na_cl94, R.drawable.na_cl97, R.drawable.na_cl100, R.drawable.na_cl103, R.drawable.na_cl106, R.drawable.na_cl109, R.drawable.na_cl112, R.drawable.na_cl115, R.drawable.na_cl118, R.drawable.na_cl121, R.drawable.na_cl124, R.drawable.na_cl142, R.drawable.na_cl145, R.drawable.na_cl148, R.drawable.na_cl151};

    /**
     * Sixty-one ids na_symbol1 to na_symbol61 in numeric order, so index i holds na_symbol(i+1)
     * and na_symbolN sits at index N-1.
     */
    public final int[] symbolArtDrawables = new int[]{R.drawable.na_symbol1, R.drawable.na_symbol2, R.drawable.na_symbol3, R.drawable.na_symbol4, R.drawable.na_symbol5, R.drawable.na_symbol6, R.drawable.na_symbol7, R.drawable.na_symbol8, R.drawable.na_symbol9, R.drawable.na_symbol10, R.drawable.na_symbol11, R.drawable.na_symbol12, R.drawable.na_symbol13, R.drawable.na_symbol14, R.drawable.na_symbol15, R.drawable.na_symbol16, R.drawable.na_symbol17, R.drawable.na_symbol18, R.drawable.na_symbol19, R.drawable.na_symbol20, R.drawable.na_symbol21, R.drawable.na_symbol22, R.drawable.na_symbol23, R.drawable.na_symbol24, R.drawable.na_symbol25, R.drawable.na_symbol26, R.drawable.na_symbol27, R.drawable.na_symbol28, R.drawable.na_symbol29, R.drawable.na_symbol30, R.drawable.na_symbol31, R.drawable.na_symbol32, R.drawable.na_symbol33, R.drawable.na_symbol34, R.drawable.na_symbol35, R.drawable.na_symbol36, R.drawable.na_symbol37, R.drawable.na_symbol38, R.drawable.na_symbol39, R.drawable.na_symbol40, R.drawable.na_symbol41, R.drawable.na_symbol42, R.drawable.na_symbol43, R.drawable.na_symbol44, R.drawable.na_symbol45, R.drawable.na_symbol46, R.drawable.na_symbol47, R.drawable.na_symbol48, R.drawable.na_symbol49, R.drawable.na_symbol50, R.drawable.na_symbol51, R.drawable.na_symbol52, R.drawable.na_symbol53, R.drawable.na_symbol54, R.drawable.na_symbol55, R.drawable.na_symbol56, R.drawable.na_symbol57, R.drawable.na_symbol58, R.drawable.na_symbol59, R.drawable.na_symbol60, R.drawable.na_symbol61};

    /**
     * Ten ids na_symbol33 to na_symbol60 rising by 3, all present in symbolArtDrawables. Because
     * that array is in numeric order, featured index j maps to symbolArtDrawables index 32 + 3j;
     * for j = 9 that gives 59, which holds na_symbol60.
     */
    public final int[] symbolFeaturedDrawables = new int[]{R.drawable.na_symbol33, R.drawable.na_symbol36, R.drawable.na_symbol39, R.drawable.na_symbol42, R.drawable.na_symbol45, R.drawable.na_symbol48, R.drawable.na_symbol51, R.drawable.na_symbol54, R.drawable.na_symbol57, R.drawable.na_symbol60};

    /**
     * Thirty-two clip-art ids, na_cl47 to na_cl63 at indexes 0 to 16 and na_cl125 to na_cl139 from
     * index 17, so index 17 is na_cl125. None of them occurs in clipArtDrawables or
     * clipArtFeaturedDrawables.
     */
    public final int[] clipArtExtraDrawables = new int[]{R.drawable.na_cl47, R.drawable.na_cl48, R.drawable.na_cl49, R.drawable.na_cl50, R.drawable.na_cl51, R.drawable.na_cl52, R.drawable.na_cl53, R.drawable.na_cl54, R.drawable.na_cl55, R.drawable.na_cl56, R.drawable.na_cl57, R.drawable.na_cl58, R.drawable.na_cl59, R.drawable.na_cl60, R.drawable.na_cl61, R.drawable.na_cl62, R.drawable.na_cl63, R.drawable.na_cl125, R.drawable.na_cl126, R.drawable.na_cl127, R.drawable.na_cl128, R.drawable.na_cl129, R.drawable.na_cl130, R.drawable.na_cl131, R.drawable.na_cl132, R.drawable.na_cl133, R.drawable.na_cl134, R.drawable.na_cl135, R.drawable.na_cl136, R.drawable.na_cl137, R.drawable.na_cl138, R.drawable.na_cl139};

    /**
     * Seven ids, all taken from clipArtExtraDrawables: na_cl58 and na_cl61, then na_cl125 to
     * na_cl137 by 3. In clipArtExtraDrawables they sit at indexes 11, 14, 17, 20, 23, 26 and 29,
     * so index 0 here maps to index 11 there.
     */
    public final int[] clipArtSmallDrawables = new int[]{R.drawable.na_cl58, R.drawable.na_cl61, R.drawable.na_cl125, R.drawable.na_cl128, R.drawable.na_cl131, R.drawable.na_cl134, R.drawable.na_cl137};

    /**
     * Fifty-four feather ids in mixed order: na_fe16 first, then 1 to 11, 22 to 40, 13 to 15, 17
     * to 21, na_fe12 alone, then 41 to 54. Index 0 is na_fe16, index 1 is na_fe1, na_fe12 is at
     * index 39 and na_fe54 is last at index 53.
     */
    public final int[] featherArtDrawables = new int[]{R.drawable.na_fe16, R.drawable.na_fe1, R.drawable.na_fe2, R.drawable.na_fe3, R.drawable.na_fe4, R.drawable.na_fe5, R.drawable.na_fe6, R.drawable.na_fe7, R.drawable.na_fe8, R.drawable.na_fe9, R.drawable.na_fe10, R.drawable.na_fe11, R.drawable.na_fe22, R.drawable.na_fe23, R.drawable.na_fe24, R.drawable.na_fe25, R.drawable.na_fe26, R.drawable.na_fe27, R.drawable.na_fe28, R.drawable.na_fe29, R.drawable.na_fe30, R.drawable.na_fe31, R.drawable.na_fe32, R.drawable.na_fe33, R.drawable.na_fe34, R.drawable.na_fe35, R.drawable.na_fe36, R.drawable.na_fe37, R.drawable.na_fe38, R.drawable.na_fe39, R.drawable.na_fe40, R.drawable.na_fe13, R.drawable.na_fe14, R.drawable.na_fe15, R.drawable.na_fe17, R.drawable.na_fe18, R.drawable.na_fe19, R.drawable.na_fe20, R.drawable.na_fe21, R.drawable.na_fe12, R.drawable.na_fe41, R.drawable.na_fe42, R.drawable.na_fe43, R.drawable.na_fe44, R.drawable.na_fe45, R.drawable.na_fe46, R.drawable.na_fe47, R.drawable.na_fe48, R.drawable.na_fe49, R.drawable.na_fe50, R.drawable.na_fe51, R.drawable.na_fe52, R.drawable.na_fe53, R.drawable.na_fe54};

    /**
     * Twelve ids, all present in featherArtDrawables: na_fe14, na_fe18, na_fe21, then na_fe30 to
     * na_fe54 by 3. Featured index 0, na_fe14, sits at featherArtDrawables index 32, so the two
     * arrays cannot share an index.
     */
    public final int[] featherFeaturedDrawables = new int[]{R.drawable.na_fe14, R.drawable.na_fe18, R.drawable.na_fe21, R.drawable.na_fe30, R.drawable.na_fe33, R.drawable.na_fe36, R.drawable.na_fe39, R.drawable.na_fe42, R.drawable.na_fe45, R.drawable.na_fe48, R.drawable.na_fe51, R.drawable.na_fe54};

    /**
     * Forty-two heart ids: 1 to 8, then 19 and 20, then 9 to 18, then 21 to 42. Index 8 is na_he19
     * and index 10 is na_he9; from index 20 on, index i holds na_he(i+1) again, so index 41 is
     * na_he42.
     */
    public final int[] heartArtDrawables = new int[]{R.drawable.na_he1, R.drawable.na_he2, R.drawable.na_he3, R.drawable.na_he4, R.drawable.na_he5, R.drawable.na_he6, R.drawable.na_he7, R.drawable.na_he8, R.drawable.na_he19, R.drawable.na_he20, R.drawable.na_he9, R.drawable.na_he10, R.drawable.na_he11, R.drawable.na_he12, R.drawable.na_he13, R.drawable.na_he14, R.drawable.na_he15, R.drawable.na_he16, R.drawable.na_he17, R.drawable.na_he18, R.drawable.na_he21, R.drawable.na_he22, R.drawable.na_he23, R.drawable.na_he24, R.drawable.na_he25, R.drawable.na_he26, R.drawable.na_he27, R.drawable.na_he28, R.drawable.na_he29, R.drawable.na_he30, R.drawable.na_he31, R.drawable.na_he32, R.drawable.na_he33, R.drawable.na_he34, R.drawable.na_he35, R.drawable.na_he36, R.drawable.na_he37, R.drawable.na_he38, R.drawable.na_he39, R.drawable.na_he40, R.drawable.na_he41, R.drawable.na_he42};

    /**
     * Nine ids, all present in heartArtDrawables: na_he16, then na_he21 to na_he42 by 3. na_he16
     * sits at heartArtDrawables index 17, and every later one at its suffix minus 1, for example
     * na_he42 at index 41.
     */
    public final int[] heartFeaturedDrawables = new int[]{R.drawable.na_he16, R.drawable.na_he21, R.drawable.na_he24, R.drawable.na_he27, R.drawable.na_he30, R.drawable.na_he33, R.drawable.na_he36, R.drawable.na_he39, R.drawable.na_he42};

    /**
     * Nineteen ids na_ilu1 to na_ilu19 in numeric order, so index i holds na_ilu(i+1).
     */
    public final int[] iluArtDrawables = new int[]{R.drawable.na_ilu1, R.drawable.na_ilu2, R.drawable.na_ilu3, R.drawable.na_ilu4, R.drawable.na_ilu5, R.drawable.na_ilu6, R.drawable.na_ilu7, R.drawable.na_ilu8, R.drawable.na_ilu9, R.drawable.na_ilu10, R.drawable.na_ilu11, R.drawable.na_ilu12, R.drawable.na_ilu13, R.drawable.na_ilu14, R.drawable.na_ilu15, R.drawable.na_ilu16, R.drawable.na_ilu17, R.drawable.na_ilu18, R.drawable.na_ilu19};

    /**
     * Four ids na_ilu12, na_ilu15, na_ilu18 and na_ilu19, all present in iluArtDrawables at
     * indexes 11, 14, 17 and 18. The last step is 1 rather than 3, so no fixed stride rebuilds
     * this list.
     */
    public final int[] iluFeaturedDrawables = new int[]{R.drawable.na_ilu12, R.drawable.na_ilu15, R.drawable.na_ilu18, R.drawable.na_ilu19};

    /**
     * One hundred ninety-two ids na_xmas1 to na_xmas192 in numeric order, the longest array here;
     * index i holds na_xmas(i+1), so the last index, 191, is na_xmas192.
     */
    public final int[] xmasArtDrawables = new int[]{R.drawable.na_xmas1, R.drawable.na_xmas2, R.drawable.na_xmas3, R.drawable.na_xmas4, R.drawable.na_xmas5, R.drawable.na_xmas6, R.drawable.na_xmas7, R.drawable.na_xmas8, R.drawable.na_xmas9, R.drawable.na_xmas10, R.drawable.na_xmas11, R.drawable.na_xmas12, R.drawable.na_xmas13, R.drawable.na_xmas14, R.drawable.na_xmas15, R.drawable.na_xmas16, R.drawable.na_xmas17, R.drawable.na_xmas18, R.drawable.na_xmas19, R.drawable.na_xmas20, R.drawable.na_xmas21, R.drawable.na_xmas22, R.drawable.na_xmas23, R.drawable.na_xmas24, R.drawable.na_xmas25, R.drawable.na_xmas26, R.drawable.na_xmas27, R.drawable.na_xmas28, R.drawable.na_xmas29, R.drawable.na_xmas30, R.drawable.na_xmas31, R.drawable.na_xmas32, R.drawable.na_xmas33, R.drawable.na_xmas34, R.drawable.na_xmas35, R.drawable.na_xmas36, R.drawable.na_xmas37, R.drawable.na_xmas38, R.drawable.na_xmas39, R.drawable.na_xmas40, R.drawable.na_xmas41, R.drawable.na_xmas42, R.drawable.na_xmas43, R.drawable.na_xmas44, R.drawable.na_xmas45, R.drawable.na_xmas46, R.drawable.na_xmas47, R.drawable.na_xmas48, R.drawable.na_xmas49, R.drawable.na_xmas50, R.drawable.na_xmas51, R.drawable.na_xmas52, R.drawable.na_xmas53, R.drawable.na_xmas54, R.drawable.na_xmas55, R.drawable.na_xmas56, R.drawable.na_xmas57, R.drawable.na_xmas58, R.drawable.na_xmas59, R.drawable.na_xmas60, R.drawable.na_xmas61, R.drawable.na_xmas62, R.drawable.na_xmas63, R.drawable.na_xmas64, R.drawable.na_xmas65, R.drawable.na_xmas66, R.drawable.na_xmas67, R.drawable.na_xmas68, R.drawable.na_xmas69, R.drawable.na_xmas70, R.drawable.na_xmas71, R.drawable.na_xmas72, R.drawable.na_xmas73, R.drawable.na_xmas74, R.drawable.na_xmas75, R.drawable.na_xmas76, R.drawable.na_xmas77, R.drawable.na_xmas78, R.drawable.na_xmas79, R.drawable.na_xmas80, R.drawable.na_xmas81, R.drawable.na_xmas82, R.drawable.na_xmas83, R.drawable.na_xmas84, R.drawable.na_xmas85, R.drawable.na_xmas86, R.drawable.na_xmas87, R.drawable.na_xmas88, R.drawable.na_xmas89, R.drawable.na_xmas90, R.drawable.na_xmas91, R.drawable.na_xmas92, R.drawable.na_xmas93, R.drawable.na_xmas94, R.drawable.na_xmas95, R.drawable.na_xmas96, R.drawable.na_xmas97, R.drawable.na_xmas98, R.drawable.na_xmas99, R.drawable.na_xmas100, R.drawable.na_xmas101, R.drawable.na_xmas102, R.drawable.na_xmas103, R.drawable.na_xmas104, R.drawable.na_xmas105, R.drawable.na_xmas106, R.drawable.na_xmas107, R.drawable.na_xmas108, R.drawable.na_xmas109, R.drawable.na_xmas110, R.drawable.na_xmas111, R.drawable.na_xmas112, R.drawable.na_xmas113, R.drawable.na_xmas114, R.drawable.na_xmas115, R.drawable.na_xmas116, R.drawable.na_xmas117, R.drawable.na_xmas118, R.drawable.na_xmas119, R.drawable.na_xmas120, R.drawable.na_xmas121, R.drawable.na_xmas122, R.drawable.na_xmas123, R.drawable.na_xmas124, R.drawable.na_xmas125, R.drawable.na_xmas126, R.drawable.na_xmas127, R.drawable.na_xmas128, R.drawable.na_xmas129, R.drawable.na_xmas130, R.drawable.na_xmas131, R.drawable.na_xmas132, R.drawable.na_xmas133, R.drawable.na_xmas134, R.drawable.na_xmas135, R.drawable.na_xmas136, R.drawable.na_xmas137, R.drawable.na_xmas138, R.drawable.na_xmas139, R.drawable.na_xmas140, R.drawable.na_xmas141, R.drawable.na_xmas142, R.drawable.na_xmas143, R.drawable.na_xmas144, R.drawable.na_xmas145, R.drawable.na_xmas146, R.drawable.na_xmas147, R.drawable.na_xmas148, R.drawable.na_xmas149, R.drawable.na_xmas150, R.drawable.na_xmas151, R.drawable.na_xmas152, R.drawable.na_xmas153, R.drawable.na_xmas154, R.drawable.na_xmas155, R.drawable.na_xmas156, R.drawable.na_xmas157, R.drawable.na_xmas158, R.drawable.na_xmas159, R.drawable.na_xmas160, R.drawable.na_xmas161, R.drawable.na_xmas162, R.drawable.na_xmas163, R.drawable.na_xmas164, R.drawable.na_xmas165, R.drawable.na_xmas166, R.drawable.na_xmas167, R.drawable.na_xmas168, R.drawable.na_xmas169, R.drawable.na_xmas170, R.drawable.na_xmas171, R.drawable.na_xmas172, R.drawable.na_xmas173, R.drawable.na_xmas174, R.drawable.na_xmas175, R.drawable.na_xmas176, R.drawable.na_xmas177, R.drawable.na_xmas178, R.drawable.na_xmas179, R.drawable.na_xmas180, R.drawable.na_xmas181, R.drawable.na_xmas182, R.drawable.na_xmas183, R.drawable.na_xmas184, R.drawable.na_xmas185, R.drawable.na_xmas186, R.drawable.na_xmas187, R.drawable.na_xmas188, R.drawable.na_xmas189, R.drawable.na_xmas190, R.drawable.na_xmas191, R.drawable.na_xmas192};

    /**
     * Seventy-eight ids diwali_1 to diwali_78 in numeric order, written with an underscore unlike
     * the other series; index i holds diwali_(i+1).
     */
    public final int[] diwaliArtDrawables = new int[]{R.drawable.diwali_1, R.drawable.diwali_2, R.drawable.diwali_3, R.drawable.diwali_4, R.drawable.diwali_5, R.drawable.diwali_6, R.drawable.diwali_7, R.drawable.diwali_8, R.drawable.diwali_9, R.drawable.diwali_10, R.drawable.diwali_11, R.drawable.diwali_12, R.drawable.diwali_13, R.drawable.diwali_14, R.drawable.diwali_15, R.drawable.diwali_16, R.drawable.diwali_17, R.drawable.diwali_18, R.drawable.diwali_19, R.drawable.diwali_20, R.drawable.diwali_21, R.drawable.diwali_22, R.drawable.diwali_23, R.drawable.diwali_24, R.drawable.diwali_25, R.drawable.diwali_26, R.drawable.diwali_27, R.drawable.diwali_28, R.drawable.diwali_29, R.drawable.diwali_30, R.drawable.diwali_31, R.drawable.diwali_32, R.drawable.diwali_33, R.drawable.diwali_34, R.drawable.diwali_35, R.drawable.diwali_36, R.drawable.diwali_37, R.drawable.diwali_38, R.drawable.diwali_39, R.drawable.diwali_40, R.drawable.diwali_41, R.drawable.diwali_42, R.drawable.diwali_43, R.drawable.diwali_44, R.drawable.diwali_45, R.drawable.diwali_46, R.drawable.diwali_47, R.drawable.diwali_48, R.drawable.diwali_49, R.drawable.diwali_50, R.drawable.diwali_51, R.drawable.diwali_52, R.drawable.diwali_53, R.drawable.diwali_54, R.drawable.diwali_55, R.drawable.diwali_56, R.drawable.diwali_57, R.drawable.diwali_58, R.drawable.diwali_59, R.drawable.diwali_60, R.drawable.diwali_61, R.drawable.diwali_62, R.drawable.diwali_63, R.drawable.diwali_64, R.drawable.diwali_65, R.drawable.diwali_66, R.drawable.diwali_67, R.drawable.diwali_68, R.drawable.diwali_69, R.drawable.diwali_70, R.drawable.diwali_71, R.drawable.diwali_72, R.drawable.diwali_73, R.drawable.diwali_74, R.drawable.diwali_75, R.drawable.diwali_76, R.drawable.diwali_77, R.drawable.diwali_78};

    /**
     * One hundred twenty-five entries. The first four, b0, text_color_picker, b_camera and
     * b_gallery, are not part of the bg series, so only 121 entries are bg drawables. After them
     * the bg ids come in blocks 1 to 20, 102 to 121, 78 to 101 and 21 to 77: index 4 is bg1, index
     * 24 is bg102, index 44 is bg78, index 68 is bg21 and index 124 is bg77.
     */
    public final int[] backgroundArtDrawables = new int[]{R.drawable.b0, R.drawable.text_color_picker, R.drawable.b_camera, R.drawable.b_gallery, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15, R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20, R.drawable.bg102, R.drawable.bg103, R.drawable.bg104, R.drawable.bg105, R.drawable.bg106, R.drawable.bg107, R.drawable.bg108, R.drawable.bg109, R.drawable.bg110, R.drawable.bg111, R.drawable.bg112, R.drawable.bg113, R.drawable.bg114, R.drawable.bg115, R.drawable.bg116, R.drawable.bg117, R.drawable.bg118, R.drawable.bg119, R.drawable.bg120, R.drawable.bg121, R.drawable.bg78, R.drawable.bg79, R.drawable.bg80, R.drawable.bg81, R.drawable.bg82, R.drawable.bg83, R.drawable.bg84, R.drawable.bg85, R.drawable.bg86, R.drawable.bg87, R.drawable.bg88, R.drawable.bg89, R.drawable.bg90, R.drawable.bg91, R.drawable.bg92, R.drawable.bg93, R.drawable.bg94, R.drawable.bg95, R.drawable.bg96, R.drawable.bg97, R.drawable.bg98, R.drawable.bg99, R.drawable.bg100, R.drawable.bg101, R.drawable.bg21, R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25, R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29, R.drawable.bg30, R.drawable.bg31, R.drawable.bg32, R.drawable.bg33, R.drawable.bg34, R.drawable.bg35, R.drawable.bg36, R.drawable.bg37, R.drawable.bg38, R.drawable.bg39, R.drawable.bg40, R.drawable.bg41, R.drawable.bg42, R.drawable.bg43, R.drawable.bg44, R.drawable.bg45, R.drawable.bg46, R.drawable.bg47, R.drawable.bg48, R.drawable.bg49, R.drawable.bg50, R.drawable.bg51, R.drawable.bg52, R.drawable.bg53, R.drawable.bg54, R.drawable.bg55, R.drawable.bg56, R.drawable.bg57, R.drawable.bg58, R.drawable.bg59, R.drawable.bg60, R.drawable.bg61, R.drawable.bg62, R.drawable.bg63, R.drawable.bg64, R.drawable.bg65, R.drawable.bg66, R.drawable.bg67, R.drawable.bg68, R.drawable.bg69, R.drawable.bg70, R.drawable.bg71, R.drawable.bg72, R.drawable.bg73, R.drawable.bg74, R.drawable.bg75, R.drawable.bg76, R.drawable.bg77};

    /**
     * Twenty-one ids: bg41 to bg65 by 3, then bg66 to bg77 each, all present in
     * backgroundArtDrawables. In that array bgN from bg21 on sits at index N + 47, so bg41 is at
     * 88 and bg77 at 124; featured indexes must be mapped, not reused.
     */
    public final int[] backgroundFeaturedDrawables = new int[]{R.drawable.bg41, R.drawable.bg44, R.drawable.bg47, R.drawable.bg50, R.drawable.bg53, R.drawable.bg56, R.drawable.bg59, R.drawable.bg62, R.drawable.bg65, R.drawable.bg66, R.drawable.bg67, R.drawable.bg68, R.drawable.bg69, R.drawable.bg70, R.drawable.bg71, R.drawable.bg72, R.drawable.bg73, R.drawable.bg74, R.drawable.bg75, R.drawable.bg76, R.drawable.bg77};

    /**
     * A one-element array, so a loop over it runs once and index 0 is its only valid index. The
     * name has no path separator; it is the Hindi counterpart of englishNameArtFolders.
     */
    public final String[] hindiNameArtFolders = new String[]{"hindi_name_art_files"};

    /**
     * One-element list for the Hindi one-word set, matching englishOneWordArtFolders on the
     * English side.
     */
    public final String[] hindiOneWordArtFolders = new String[]{"hindi_one_word_art"};

    /**
     * One-element list for the Hindi two-word set; the Hindi and English groups each have name,
     * one-, two- and three-word arrays.
     */
    public final String[] hindiTwoWordArtFolders = new String[]{"hindi_two_word_art"};

    /**
     * One-element list for the Hindi three-word set, the last of the four Hindi arrays.
     */
    public final String[] hindiThreeWordArtFolders = new String[]{"hindi_three_word_art"};

    /**
     * One-element list for English name art, mirroring hindiNameArtFolders.
     */
    public final String[] englishNameArtFolders = new String[]{"english_name_art_files"};

    /**
     * One-element list for the English one-word set.
     */
    public final String[] englishOneWordArtFolders = new String[]{"english_one_word_art"};

    /**
     * One-element list for the English two-word set.
     */
    public final String[] englishTwoWordArtFolders = new String[]{"english_two_word_art"};

    /**
     * One-element list for the English three-word set, the last of the four English arrays.
     */
    public final String[] englishThreeWordArtFolders = new String[]{"english_three_word_art"};

    /**
     * One-element list naming the Holi art folder; it has no counterpart among the Hindi or
     * English arrays and is separate from the drawable ids in holiArtDrawables.
     */
    public final String[] holiArtFolders = new String[]{"holi_art_files"};

}
