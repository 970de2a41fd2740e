package game.consts;

/**
 * Resource names and frame rectangles for the campaign selection screen. The two tables are
 * indexed by the same entry number, 0 through f.
 */
public interface ConstAnimation {
    /**
     * Indexed as [entry][variant][image]. Every entry has three variants, prefixed s_, w_ and wg_,
     * except entry f, whose names have no prefix. Entry 2 is the only one with three images per
     * variant, and those images line up with the three frame lists in campaign_matrix_list[2].
     */
    public static final String campaign_res_list[][][] = {
//0
        {
            {"s_Select-campaign_back"},
            {"w_Select-campaign_back"},
            {"wg_Select-campaign_back"}
        },
//1
        {
            {"s_Select-campaign_Bbox"},
            {"w_Select-campaign_Bbox"},
            {"wg_Select-campaign_Bbox"}
        },
//2
        {
            {"s_Select-campaign_Word_camCn1", "s_Select-campaign_Word_camCn2", "s_Select-campaign_Word_camEn"},
            {"w_Select-campaign_Word_camCn1", "w_Select-campaign_Word_camCn2", "w_Select-campaign_Word_camEn"},
            {"wg_Select-campaign_Word_camCn1", "wg_Select-campaign_Word_camCn2", "wg_Select-campaign_Word_camEn"}
        },
//3
        {
            {"s_thumbnail_01"},
            {"w_thumbnail_01"},
            {"wg_thumbnail_01"}
        },
//4
        {
            {"s_thumbnail_02"},
            {"w_thumbnail_02"},
            {"wg_thumbnail_02"}
        },
//5
        {
            {"s_thumbnail_03"},
            {"w_thumbnail_03"},
            {"wg_thumbnail_03"}
        },
//6
        {
            {"s_thumbnail_04"},
            {"w_thumbnail_04"},
            {"wg_thumbnail_04"}
        },
//7
        {
            {"s_thumbnail_05"},
            {"w_thumbnail_05"},
            {"wg_thumbnail_05"}
        },
//8
        {
            {"s_thumbnail_06"},
            {"w_thumbnail_06"},
            {"wg_thumbnail_06"}
        },
//9
        {
            {"s_thumbnail_07"},
            {"w_thumbnail_07"},
            {"wg_thumbnail_07"}
        },
//a
        {
            {"s_thumbnail_08"},
            {"w_thumbnail_08"},
            {"wg_thumbnail_08"}
        },
//b
        {
            {"s_Select-campaign_back_jia"},
            {"w_Select-campaign_back_jia"},
            {"wg_Select-campaign_back_jia"}
        },
//c
        {
            {"s_Select-campaign_clew"},
            {"w_Select-campaign_clew"},
            {"wg_Select-campaign_clew"}
        },
//d
        {
            {"s_guanyuzhuan"},
            {"w_guanyuzhuan"},
            {"wg_guanyuzhuan"}
        },
//e
        {
            {"s_difficulty_bar"},
            {"w_difficulty_bar"},
            {"wg_difficulty_bar"}
        },
//f
        {
            {"Lengend_of_guanyu_word"},
            {"Lengend_of_xiahoudun_word"},
            {"Lengend_of_ganning_word"}
        },
    };

    /**
     * Indexed as [entry][image][frame] to four shorts, shared by all three variants of an entry.
     * In most rows the fourth value advances by the second, so the frames sit stacked in a strip.
     * For example, entry 02 has fourteen 66x14 frames at 0, 14, up to 182. In 0d and 0f the frame
     * order is not the strip order, and 0c steps along the third value instead.
     */
    public static final short campaign_matrix_list[][][][]
                                                   = {
                    /*00*/{{{480, 320, 0, 0}}},
                    /*01*/{{{262, 32, 0, 0}, {262, 32, 0, 32}}},
                    /*02*/{
                            {{66, 14, 0, 0}, {66, 14, 0, 14}, {66, 14, 0, 28}, {66, 14, 0, 42}, {66, 14, 0, 56}, {66, 14, 0, 70}, {66, 14, 0, 84}, {66, 14, 0, 98}, {66, 14, 0, 112}, {66, 14, 0, 126}, {66, 14, 0, 140}, {66, 14, 0, 154}, {66, 14, 0, 168}, {66, 14, 0, 182}},
                            {{66, 14, 0, 0}, {66, 14, 0, 14}, {66, 14, 0, 28}, {66, 14, 0, 42}, {66, 14, 0, 56}, {66, 14, 0, 70}, {66, 14, 0, 84}, {66, 14, 0, 98}, {66, 14, 0, 112}, {66, 14, 0, 126}, {66, 14, 0, 140}, {66, 14, 0, 154}, {66, 14, 0, 168}, {66, 14, 0, 182}},
                            {{148, 14, 0, 0}, {148, 14, 0, 14}, {148, 14, 0, 28}, {148, 14, 0, 42}, {148, 14, 0, 56}, {148, 14, 0, 70}, {148, 14, 0, 84}, {148, 14, 0, 98}, {148, 14, 0, 112}, {148, 14, 0, 126}, {148, 14, 0, 140}, {148, 14, 0, 154}, {148, 14, 0, 168}, {148, 14, 0, 182}}
                        },
                    /*03*/{{{259, 173, 0, 0}}},
                    /*04*/{{{259, 173, 0, 0}}},
                    /*05*/{{{259, 173, 0, 0}}},
                    /*06*/{{{259, 173, 0, 0}}},
                    /*07*/{{{259, 173, 0, 0}}},
                    /*08*/{{{259, 173, 0, 0}}},
                    /*09*/{{{259, 173, 0, 0}}},
                    /*0a*/{{{259, 173, 0, 0}}},
                    /*0b*/{{{198, 320, 0, 0}}},
                    /*0c*/{{{23, 34, 0, 0}, {23, 34, 23, 0}}},
                    /*0d*/{{{165, 18, 0, 36}, {165, 18, 0, 72}, {165, 18, 0, 0}, {165, 18, 0, 54}, {165, 18, 0, 90}, {165, 18, 0, 18}}},
                    /*0e*/{{{184, 28, 0, 0}, {184, 28, 0, 28}, {184, 28, 0, 56}}},
                    /*0f*/{{{260, 36, 0, 36}, {260, 36, 0, 72}, {260, 36, 0, 0}}},
    };

}
