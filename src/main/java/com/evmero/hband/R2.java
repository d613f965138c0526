package com.evmero.hband;

/**
 * Generated resource index. The nested drawable index maps drawable resource names to their
 * numeric identifiers.
 */
public final class R2 {
    /**
     * All members are compile-time int constants, so their values are copied into every class that
     * reads them, and a changed value takes effect there only after that class is recompiled.
     * Being constants, they can also serve as case labels and annotation values. The values are
     * unique and run without gaps from 1600 to 2016. They follow the character-by-character ASCII
     * order of the names, not the order of declaration. A lookup by value therefore has to scan
     * the whole class; it cannot stop at the first larger number.
     */
    public static final class drawable {
        /**
         * This block starts at 2009 although it is declared first. The entries just below it in
         * value, fgm_home_bp and fgm_home_breathlv at 2007 and 2008, are declared further down, at
         * the end of the fgm_fitness run.
         */
        public static final int fgm_home_ecg=2009;
        public static final int fgm_home_function_bp=2010;
        public static final int fgm_home_function_breath=2011;
        public static final int fgm_home_function_ftg=2012;
        public static final int fgm_home_function_heart=2013;
        public static final int fgm_home_function_sp=2014;
        public static final int fgm_home_function_women=2015;
        /**
         * Highest value in the index. fgm_home_history sorts after fgm_home_function_women, since
         * 'h' comes after 'f'.
         */
        public static final int fgm_home_history=2016;
        /**
         * Continues from drawer_shadow at 1902, which is declared among the dial entries further
         * down, not next to this line.
         */
        public static final int drink_allergy=1903;
        public static final int drink_end=1904;
        public static final int drink_level=1905;
        public static final int drink_start=1906;
        public static final int drinkdetail_circle_bg_high=1907;
        public static final int drinkdetail_circle_bg_little=1908;
        public static final int drinkdetail_circle_bg_middle=1909;
        public static final int ecg_app_handle=1910;
        public static final int ecg_block_bottom_bg=1911;
        public static final int ecg_block_middle_bg=1912;
        public static final int ecg_block_top_bg=1913;
        public static final int ecg_detail_des_bg=1914;
        public static final int ecg_detail_explain_arrow=1915;
        public static final int ecg_detail_explain_dot=1916;
        public static final int ecg_detail_gloass_bg=1917;
        public static final int ecg_detail_gloass_bg_red=1918;
        public static final int ecg_detail_item_heart=1919;
        public static final int ecg_detail_item_high=1920;
        public static final int ecg_detail_item_hrv=1921;
        public static final int ecg_detail_item_low=1922;
        public static final int ecg_detail_item_qt=1923;
        public static final int ecg_detail_record_pause=1924;
        public static final int ecg_detail_record_play=1925;
        public static final int ecg_detail_record_stop=1926;
        public static final int ecg_detail_repo_bg=1927;
        public static final int ecg_detail_report=1928;
        public static final int ecg_detail_result=1929;
        /**
         * A name that extends another name sorts directly after it, so ecg_detail_result_normal is
         * ecg_detail_result plus one (1929 to 1930).
         */
        public static final int ecg_detail_result_normal=1930;
        public static final int ecg_detail_screen_full=1931;
        public static final int ecg_detail_screen_small=1932;
        public static final int ecg_detect_bottom_tip=1933;
        public static final int ecg_detect_top_tip=1934;
        public static final int ecg_device_auto=1935;
        public static final int ecg_device_handle=1936;
        public static final int ecg_disconnect_icon_1=1937;
        public static final int ecg_disconnect_icon_2=1938;
        public static final int ecg_history_bg=1939;
        public static final int ecg_history_list_expand=1940;
        public static final int ecg_history_list_forward=1941;
        public static final int ecg_hralert_icon1_1=1942;
        public static final int ecg_hralert_icon1_2=1943;
        public static final int ecg_leadoff_icon_1=1944;
        public static final int ecg_leadoff_icon_2=1945;
        public static final int ecg_nav_info=1946;
        public static final int ecg_ptt=1947;
        public static final int ecg_ptt_detail_time_circle=1948;
        public static final int ecg_ptt_detail_timedot=1949;
        public static final int ecg_ptt_detail_timeselect=1950;
        public static final int ecg_ptt_switch_disconnect=1951;
        public static final int ecg_ptt_switch_pttexit=1952;
        public static final int ecg_ptt_test_data1_icon1=1953;
        public static final int ecg_ptt_test_data1_icon2=1954;
        public static final int ecg_ptt_test_data1_icon3=1955;
        public static final int ecg_ptt_test_data1_icon4=1956;
        public static final int ecg_ptt_test_data1_icon5=1957;
        public static final int ecg_ptt_test_start3_icon1=1958;
        public static final int ecg_ptt_test_start3_icon2=1959;
        public static final int ecg_ptt_test_start4_icon1=1960;
        public static final int ecg_ptt_test_start4_icon2=1961;
        public static final int ecg_pttexit_icon_1=1962;
        public static final int ecg_pttexit_icon_2=1963;
        public static final int ecg_record_aler=1964;
        public static final int ecg_record_auto=1965;
        public static final int ecg_record_delete=1966;
        public static final int ecg_record_history=1967;
        public static final int ecg_record_icon2=1968;
        public static final int ecg_record_manual=1969;
        public static final int ecg_record_ptticon=1970;
        public static final int ecg_record_ptticon2=1971;
        public static final int ecg_record_time_icon=1972;
        public static final int ecg_repo_bg=1973;
        public static final int ecg_test_icon_pause=1974;
        public static final int ecg_test_icon_start=1975;
        public static final int ecg_test_icon_stop=1976;
        public static final int ecg_test_playback_pause=1977;
        public static final int ecg_test_playback_start=1978;
        public static final int ecg_test_top_icon=1979;
        public static final int ecg_top_button=1980;
        public static final int ecg_top_line_curve=1981;
        public static final int ecg_top_line_down=1982;
        public static final int ecgreport_icon_back=1983;
        public static final int ecgreport_icon_hear=1984;
        public static final int edit_ui_default=1985;
        public static final int edit_ui_select=1986;
        public static final int edit_ui_watch_bg=1987;
        public static final int editui_select_normal=1988;
        public static final int editui_select_press=1989;
        public static final int empty_photo=1990;
        public static final int feedback_add=1991;
        public static final int feedback_remove=1992;
        public static final int fgm_block_bg=1993;
        public static final int fgm_fitness_arrow_down=1994;
        public static final int fgm_fitness_arrow_left=1995;
        public static final int fgm_fitness_bg=1996;
        public static final int fgm_fitness_bg_band2=1997;
        public static final int fgm_fitness_delete_btn_normal=1998;
        public static final int fgm_fitness_delete_btn_press=1999;
        public static final int fgm_fitness_delete_button_gps=2000;
        public static final int fgm_fitness_edit=2001;
        public static final int fgm_fitness_runing_kcal=2002;
        public static final int fgm_fitness_runing_man=2003;
        public static final int fgm_fitness_time_heart=2004;
        public static final int fgm_fitness_time_image=2005;
        public static final int fgm_fitness_time_speed=2006;
        public static final int fgm_home_bp=2007;
        public static final int fgm_home_breathlv=2008;
        /**
         * Continues from dial_edit_function_sleep_280l at 1877, which is declared after this
         * block.
         */
        public static final int dial_edit_function_sleep_280r=1878;
        public static final int dial_edit_function_sleep_5=1879;
        public static final int dial_edit_function_step_280l=1880;
        public static final int dial_edit_function_step_280r=1881;
        public static final int dial_edit_function_step_4=1882;
        public static final int dial_edit_function_time_0=1883;
        public static final int dial_edit_function_time_280l=1884;
        public static final int dial_edit_function_time_280r=1885;
        public static final int dial_edit_function_time_left=1886;
        public static final int dial_edit_function_time_right=1887;
        public static final int dial_edit_function_week_date_3=1888;
        public static final int dial_edit_icon_interface_240_280=1889;
        public static final int dial_edit_icon_interface_round=1890;
        public static final int dial_edit_icon_interface_square=1891;
        public static final int dial_edit_icon_transfer_default=1892;
        public static final int dial_edit_icon_transfer_default2=1893;
        public static final int dial_edit_icon_transfer_disconnected=1894;
        public static final int dial_edit_icon_transfer_failed=1895;
        public static final int dial_preview_bg_240_280=1896;
        public static final int dial_preview_bg_circle=1897;
        public static final int dial_preview_bg_square=1898;
        public static final int dialog_okcancel_bg=1899;
        public static final int dialog_round=1900;
        public static final int drawable_img_animation=1901;
        public static final int drawer_shadow=1902;
        /**
         * Bridges the two dial_edit_function runs: 1858 to 1876 below it and 1878 upward above it.
         */
        public static final int dial_edit_function_sleep_280l=1877;
        public static final int dial_edit_function_hr_280l=1858;
        public static final int dial_edit_function_hr_280r=1859;
        public static final int dial_edit_function_hr_7=1860;
        public static final int dial_edit_function_left_bt_ba=1861;
        public static final int dial_edit_function_left_calorie=1862;
        public static final int dial_edit_function_left_distance=1863;
        public static final int dial_edit_function_left_hr=1864;
        public static final int dial_edit_function_left_sleep=1865;
        public static final int dial_edit_function_left_step=1866;
        public static final int dial_edit_function_left_style_1=1867;
        public static final int dial_edit_function_left_style_2=1868;
        public static final int dial_edit_function_right_bt_ba=1869;
        public static final int dial_edit_function_right_calorie=1870;
        public static final int dial_edit_function_right_distance=1871;
        public static final int dial_edit_function_right_hr=1872;
        public static final int dial_edit_function_right_sleep=1873;
        public static final int dial_edit_function_right_step=1874;
        public static final int dial_edit_function_right_style_1=1875;
        public static final int dial_edit_function_right_style_2=1876;
        public static final int dial_edit_function_calorie_280l=1848;
        public static final int dial_edit_function_calorie_280r=1849;
        /**
         * date2_280l (1850) comes before date_280l (1852) because '2' sorts before '_'. A suffixed
         * variant is therefore not always adjacent to its base name.
         */
        public static final int dial_edit_function_date2_280l=1850;
        public static final int dial_edit_function_date2_280r=1851;
        public static final int dial_edit_function_date_280l=1852;
        public static final int dial_edit_function_date_280r=1853;
        public static final int dial_edit_function_date_week_2=1854;
        public static final int dial_edit_function_distance=1855;
        public static final int dial_edit_function_distance_280l=1856;
        public static final int dial_edit_function_distance_280r=1857;
        /**
         * Values 1841 to 1847 sit between dial_edit_bg_default_280_240 at 1840 and the calorie
         * entries from 1848, all declared elsewhere.
         */
        public static final int dial_edit_bg_default_280_g10=1841;
        public static final int dial_edit_bg_default_square_2=1842;
        public static final int dial_edit_function_bp=1843;
        public static final int dial_edit_function_bt_ba_1=1844;
        public static final int dial_edit_function_bt_ba_280l=1845;
        public static final int dial_edit_function_bt_ba_280r=1846;
        public static final int dial_edit_function_calorie=1847;
        /**
         * Carries on from analysis_round_tip at 1644, the last line of the class. "anlay" sorts
         * after "analysis" because 'l' comes after 'a' in the third letter.
         */
        public static final int anlayhistory_osahs=1645;
        public static final int app_launch=1646;
        public static final int app_logo=1647;
        public static final int app_logo24=1648;
        public static final int app_share=1649;
        public static final int avd_hide_password=1650;
        public static final int avd_show_password=1651;
        public static final int avtar_pup_cancel=1652;
        public static final int avtar_pup_take=1653;
        public static final int back_white=1654;
        public static final int bleconnect_scan_help=1655;
        public static final int bmi_bg=1656;
        public static final int bmi_bg_arrow=1657;
        public static final int bmi_fat_2=1658;
        public static final int bmi_fat_3=1659;
        public static final int bmi_fat_4=1660;
        public static final int bmi_normal_1=1661;
        public static final int bmi_thin_0=1662;
        public static final int bp_adujst_watch=1663;
        public static final int btn_blue=1664;
        public static final int btn_blue_press=1665;
        public static final int btn_temp=1666;
        public static final int btp_detail_icon3_high=1667;
        public static final int btp_detail_icon3_low=1668;
        public static final int btp_detail_icon3_normal=1669;
        public static final int btp_detail_list_isexpand=1670;
        public static final int btp_detail_list_unexpand=1671;
        public static final int btp_icon_test_bg1=1672;
        public static final int btp_icon_test_bg1_2=1673;
        public static final int btp_icon_test_bg2=1674;
        public static final int btp_icon_test_body=1675;
        public static final int btp_icon_test_skin=1676;
        public static final int btp_test1_button_pause=1677;
        public static final int btp_test1_button_start=1678;
        public static final int btp_test1_icon_center=1679;
        public static final int btp_test1_icon_info=1680;
        public static final int btp_test1_tip_bigimg=1681;
        public static final int btp_toogle_open=1682;
        public static final int button_shape_left_normal=1683;
        public static final int button_shape_left_press=1684;
        public static final int button_shape_right_normal=1685;
        public static final int button_shape_right_press=1686;
        public static final int calendarview_mense=1687;
        public static final int calendarview_ovulationday=1688;
        public static final int calendarview_today=1689;
        public static final int camera_click=1690;
        public static final int camera_flashlight_auto=1691;
        public static final int camera_flashlight_close=1692;
        public static final int camera_flashlight_open=1693;
        public static final int camera_switch=1694;
        public static final int can_not_find_bluetooth=1695;
        public static final int check_bg=1696;
        public static final int checkbox_register_mamami=1697;
        public static final int checkbox_register_menes=1698;
        public static final int checkbox_register_preing=1699;
        public static final int checkbox_register_preready=1700;
        public static final int color_ui_out_circle=1701;
        /**
         * Grouped here only by ASCII order of the "common_" prefix. The numbers say nothing about
         * which module a drawable belongs to.
         */
        public static final int common_full_open_on_phone=1702;
        /**
         * Each signin variant follows its shorter base name: the dark icon is 1703, dark_focused
         * 1704, dark_normal 1705 and dark_normal_background 1706.
         */
        public static final int common_google_signin_btn_icon_dark=1703;
        public static final int common_google_signin_btn_icon_dark_focused=1704;
        public static final int common_google_signin_btn_icon_dark_normal=1705;
        public static final int common_google_signin_btn_icon_dark_normal_background=1706;
        public static final int common_google_signin_btn_icon_disabled=1707;
        public static final int common_google_signin_btn_icon_light=1708;
        public static final int common_google_signin_btn_icon_light_focused=1709;
        public static final int common_google_signin_btn_icon_light_normal=1710;
        public static final int common_google_signin_btn_icon_light_normal_background=1711;
        public static final int common_google_signin_btn_text_dark=1712;
        public static final int common_google_signin_btn_text_dark_focused=1713;
        public static final int common_google_signin_btn_text_dark_normal=1714;
        public static final int common_google_signin_btn_text_dark_normal_background=1715;
        public static final int common_google_signin_btn_text_disabled=1716;
        public static final int common_google_signin_btn_text_light=1717;
        public static final int common_google_signin_btn_text_light_focused=1718;
        public static final int common_google_signin_btn_text_light_normal=1719;
        public static final int common_google_signin_btn_text_light_normal_background=1720;
        public static final int connect_success_alarm=1721;
        public static final int connect_success_bp=1722;
        public static final int connect_success_camera=1723;
        public static final int connect_success_checkwear=1724;
        public static final int connect_success_cleardata=1725;
        public static final int connect_success_contact=1726;
        public static final int connect_success_countdown=1727;
        public static final int connect_success_drink=1728;
        public static final int connect_success_finddevice=1729;
        public static final int connect_success_findphone=1730;
        public static final int connect_success_firm=1731;
        public static final int connect_success_heart_warning=1732;
        public static final int connect_success_lighttime=1733;
        public static final int connect_success_longseat=1734;
        public static final int connect_success_lowpower=1735;
        public static final int connect_success_newmsg=1736;
        public static final int connect_success_night=1737;
        public static final int connect_success_pair=1738;
        public static final int connect_success_pwseting=1739;
        public static final int connect_success_reset=1740;
        public static final int connect_success_screenlight=1741;
        public static final int connect_success_screenlight_left=1742;
        public static final int connect_success_screenlight_right=1743;
        public static final int connect_success_screenstyle=1744;
        public static final int connect_success_weather=1745;
        public static final int contact_icon_add=1746;
        public static final int contact_icon_add2=1747;
        public static final int cotact_add=1748;
        public static final int custom_progress_primary=1749;
        public static final int custom_progress_uisend=1750;
        /**
         * The battery suffixes are sorted as text, not as numbers: 0, 10, 100, 15, 20 and so on.
         * So the id cannot be computed from a percentage. A formula such as 1751 + percent / 5
         * gives 1753 for 10 percent, which is the 100 icon. Map each level to its constant by
         * name.
         */
        public static final int dash_head_battery_icon_0=1751;
        public static final int dash_head_battery_icon_10=1752;
        /**
         * 100 sits between 10 and 15 (1752, 1753, 1754) because it extends the text "10".
         */
        public static final int dash_head_battery_icon_100=1753;
        public static final int dash_head_battery_icon_15=1754;
        public static final int dash_head_battery_icon_20=1755;
        public static final int dash_head_battery_icon_25=1756;
        public static final int dash_head_battery_icon_30=1757;
        public static final int dash_head_battery_icon_35=1758;
        public static final int dash_head_battery_icon_40=1759;
        public static final int dash_head_battery_icon_45=1760;
        /**
         * 5 is 1761, between 45 (1760) and 50 (1762), not next to 0 (1751).
         */
        public static final int dash_head_battery_icon_5=1761;
        public static final int dash_head_battery_icon_50=1762;
        public static final int dash_head_battery_icon_55=1763;
        public static final int dash_head_battery_icon_60=1764;
        public static final int dash_head_battery_icon_65=1765;
        public static final int dash_head_battery_icon_70=1766;
        public static final int dash_head_battery_icon_75=1767;
        public static final int dash_head_battery_icon_80=1768;
        public static final int dash_head_battery_icon_85=1769;
        public static final int dash_head_battery_icon_90=1770;
        public static final int dash_head_battery_icon_95=1771;
        /**
         * low takes the last value of the set, 1772, since letters sort after digits.
         */
        public static final int dash_head_battery_icon_low=1772;
        public static final int design_bottom_navigation_item_background=1773;
        public static final int design_fab_background=1774;
        public static final int design_ic_visibility=1775;
        public static final int design_ic_visibility_off=1776;
        public static final int design_password_eye=1777;
        public static final int design_snackbar_background=1778;
        public static final int detect_bg=1779;
        public static final int detect_bp_pause=1780;
        public static final int detect_bp_start=1781;
        public static final int detect_breath_start=1782;
        public static final int detect_breath_stop=1783;
        public static final int detect_ftg_start=1784;
        public static final int detect_ftg_stop=1785;
        public static final int detect_heart_pause=1786;
        public static final int detect_heart_start=1787;
        public static final int detect_sp_start=1788;
        public static final int detect_sp_stop=1789;
        public static final int device_icon_nodev=1790;
        /**
         * Same 22 suffixes in the same order as the dash_head_battery_icon set. Each entry here is
         * exactly 40 above its counterpart: 0 is 1751 and 1791, low is 1772 and 1812. As with that
         * set, a percentage cannot be turned into an id by arithmetic.
         */
        public static final int device_info_battery_0=1791;
        public static final int device_info_battery_10=1792;
        public static final int device_info_battery_100=1793;
        public static final int device_info_battery_15=1794;
        public static final int device_info_battery_20=1795;
        public static final int device_info_battery_25=1796;
        public static final int device_info_battery_30=1797;
        public static final int device_info_battery_35=1798;
        public static final int device_info_battery_40=1799;
        public static final int device_info_battery_45=1800;
        /**
         * 5 is 1801, between 45 (1800) and 50 (1802).
         */
        public static final int device_info_battery_5=1801;
        public static final int device_info_battery_50=1802;
        public static final int device_info_battery_55=1803;
        public static final int device_info_battery_60=1804;
        public static final int device_info_battery_65=1805;
        public static final int device_info_battery_70=1806;
        public static final int device_info_battery_75=1807;
        public static final int device_info_battery_80=1808;
        public static final int device_info_battery_85=1809;
        public static final int device_info_battery_90=1810;
        public static final int device_info_battery_95=1811;
        public static final int device_info_battery_low=1812;
        /**
         * The zero-padded two-digit suffixes keep text order and numeric order the same. Cell n
         * therefore has the value 1812 + n: cell_01 is 1813 and cell_22 is 1834. This holds only
         * for the values assigned here.
         */
        public static final int device_sport_history_cell_01=1813;
        public static final int device_sport_history_cell_02=1814;
        public static final int device_sport_history_cell_03=1815;
        public static final int device_sport_history_cell_04=1816;
        public static final int device_sport_history_cell_05=1817;
        public static final int device_sport_history_cell_06=1818;
        public static final int device_sport_history_cell_07=1819;
        public static final int device_sport_history_cell_08=1820;
        public static final int device_sport_history_cell_09=1821;
        public static final int device_sport_history_cell_10=1822;
        public static final int device_sport_history_cell_11=1823;
        public static final int device_sport_history_cell_12=1824;
        public static final int device_sport_history_cell_13=1825;
        public static final int device_sport_history_cell_14=1826;
        public static final int device_sport_history_cell_15=1827;
        public static final int device_sport_history_cell_16=1828;
        public static final int device_sport_history_cell_17=1829;
        public static final int device_sport_history_cell_18=1830;
        public static final int device_sport_history_cell_19=1831;
        public static final int device_sport_history_cell_20=1832;
        public static final int device_sport_history_cell_21=1833;
        public static final int device_sport_history_cell_22=1834;
        /**
         * Starts the dial_edit_bg run. The run is split: 1835 to 1840 are here, and 1841 and 1842
         * are declared with the function entries higher up.
         */
        public static final int dial_edit_bg_black_240_280=1835;
        public static final int dial_edit_bg_black_circle=1836;
        public static final int dial_edit_bg_black_circle_frame=1837;
        public static final int dial_edit_bg_black_square=1838;
        /**
         * default1_1 (1839) precedes default_280_240 (1840) because '1' sorts before '_'.
         */
        public static final int dial_edit_bg_default1_1=1839;
        public static final int dial_edit_bg_default_280_240=1840;
        /**
         * Lowest value in the index. The abc_ entries come first because "abc" sorts before every
         * other name present.
         */
        public static final int abc_spinner_textfield_background_material=1600;
        public static final int abc_switch_thumb_material=1601;
        public static final int abc_switch_track_mtrl_alpha=1602;
        public static final int abc_tab_indicator_material=1603;
        public static final int abc_tab_indicator_mtrl_alpha=1604;
        public static final int abc_text_cursor_material=1605;
        /**
         * The left, middle and right handle names each come in a dark and a light form, numbered
         * dark first: left dark is 1606 and left light is 1607.
         */
        public static final int abc_text_select_handle_left_mtrl_dark=1606;
        public static final int abc_text_select_handle_left_mtrl_light=1607;
        public static final int abc_text_select_handle_middle_mtrl_dark=1608;
        public static final int abc_text_select_handle_middle_mtrl_light=1609;
        public static final int abc_text_select_handle_right_mtrl_dark=1610;
        public static final int abc_text_select_handle_right_mtrl_light=1611;
        public static final int abc_textfield_activated_mtrl_alpha=1612;
        public static final int abc_textfield_default_mtrl_alpha=1613;
        public static final int abc_textfield_search_activated_mtrl_alpha=1614;
        public static final int abc_textfield_search_default_mtrl_alpha=1615;
        public static final int abc_textfield_search_material=1616;
        public static final int abc_vector_test=1617;
        /**
         * alarm_number_select (1619) directly follows alarm_number (1618), because a name that
         * extends another sorts right after it.
         */
        public static final int alarm_number=1618;
        public static final int alarm_number_select=1619;
        public static final int analy_main_chart=1620;
        public static final int analy_main_chartgray=1621;
        public static final int analy_main_list=1622;
        public static final int analy_main_list_gray=1623;
        public static final int analysis_arrow_left=1624;
        public static final int analysis_arrow_right=1625;
        public static final int analysis_arrow_right_gray=1626;
        public static final int analysis_breath_tip=1627;
        public static final int analysis_chartview_list=1628;
        public static final int analysis_list=1629;
        public static final int analysis_report=1630;
        public static final int analysis_round_bg=1631;
        public static final int analysis_round_breath=1632;
        public static final int analysis_round_changeui=1633;
        public static final int analysis_round_ecgchild=1634;
        public static final int analysis_round_heart=1635;
        public static final int analysis_round_lowspo2h=1636;
        public static final int analysis_round_rate_variation=1637;
        public static final int analysis_round_sleep=1638;
        public static final int analysis_round_sleeppop=1639;
        public static final int analysis_round_spinner=1640;
        public static final int analysis_round_spo2h=1641;
        public static final int analysis_round_tempture_bg=1642;
        public static final int analysis_round_tempture_bg2=1643;
        /**
         * Ends the class, but not the range. The next value, 1645, is anlayhistory_osahs, declared
         * earlier.
         */
        public static final int analysis_round_tip=1644;
    }

}
