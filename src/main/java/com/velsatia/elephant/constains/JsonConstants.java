/*
 * Holds fixed option lists as JSON array text, one public static String per list, for filters,
 * sort orders, status labels, payment choices and game tags. Each array holds flat objects that
 * pair a code with a display label. The field names vary by list: key_code/value_show, key/value,
 * value/type, key/title, pay/title/desc, or price/id1/id2, so a parser must use the names of the
 * list it reads. Newlines and indentation inside the strings are only JSON whitespace, so the
 * multi-line lists parse the same as the one-line ones. The same codes appear in several lists
 * with different labels, so a code has to be read together with the list it came from.
 */
package com.velsatia.elephant.constains;

public class JsonConstants {
    /**
     * Price bands give a label in price, a lower bound in id1 and an upper bound in id2, all as
     * strings. The bounded bands are consecutive integers with no gap: 0-100, 101-300 and 301-500,
     * then 501 with an empty id2 for no upper end. The first entry, labelled "no limit", also has
     * id1 "0" and an empty id2, so its bounds alone describe the same open range starting at zero.
     */
    public static String HALL_PRICE = "[{\"price\":\"不限\",\"id1\":\"0\",\"id2\":\"\"},{\"price\":\"0-100\",\"id1\":\"0\",\"id2\":\"100\"},{\"price\":\"101-300\",\"id1\":\"101\",\"id2\":\"300\"},{\"price\":\"301-500\",\"id1\":\"301\",\"id2\":\"500\"},{\"price\":\"500以上\",\"id1\":\"501\",\"id2\":\"\"}]";
    /**
     * key_code holds the bare percentage as a string, for example "30", which is shown as "30%".
     * The leading entry with an empty key_code is the "no limit" choice.
     */
    public static String HALL_KF_RATE = "[{\n" +
            "\"key_code\":\"\",\n" +
            "\"value_show\":\"不限\"\n" +
            "},{\n" +
            "\"key_code\":\"10\",\n" +
            "\"value_show\":\"10%\"\n" +
            "},{\n" +
            "\"key_code\":\"20\",\n" +
            "\"value_show\":\"20%\"\n" +
            "},{\n" +
            "\"key_code\":\"30\",\n" +
            "\"value_show\":\"30%\"\n" +
            "},{\n" +
            "\"key_code\":\"50\",\n" +
            "\"value_show\":\"50%\"\n" +
            "},{\n" +
            "\"key_code\":\"100\",\n" +
            "\"value_show\":\"100%\"\n" +
            "}]";
    /**
     * Each key_code names a field plus an _asc or _desc direction; for example, price_desc is
     * labelled highest price first and price_asc lowest price first. The entry with an empty
     * key_code is the default ordering.
     */
    public static String HALL_ORDER = "[\n" +
            "    {\n" +
            "        \"key_code\":\"\",\n" +
            "        \"value_show\":\"默认排序\"\n" +
            "    },{\n" +
            "        \"key_code\":\"price_desc\",\n" +
            "        \"value_show\":\"价格最高\"\n" +
            "    },{\n" +
            "        \"key_code\":\"price_asc\",\n" +
            "        \"value_show\":\"价格最低\"\n" +
            "    },{\n" +
            "        \"key_code\":\"examine_asc\",\n" +
            "        \"value_show\":\"验收最快\"\n" +
            "    },{\n" +
            "        \"key_code\":\"guarantee_asc\",\n" +
            "        \"value_show\":\"保证金最少\"\n" +
            "    },{\n" +
            "        \"key_code\":\"kf_rate_asc\",\n" +
            "        \"value_show\":\"介入率最低\"\n" +
            "    },{\n" +
            "        \"key_code\":\"hour_desc\",\n" +
            "        \"value_show\":\"总时限最长\"\n" +
            "    }\n" +
            "]";
    /**
     * Order kinds keyed public, play and private, in key_code/value_show form.
     */
    public static String HALL_ORDER_TYPE = "[{\n" +
            "\"key_code\":\"public\",\n" +
            "\"value_show\":\"标准\"\n" +
            "},{\n" +
            "\"key_code\":\"play\",\n" +
            "\"value_show\":\"陪玩\"\n" +
            "},{\n" +
            "\"key_code\":\"private\",\n" +
            "\"value_show\":\"私有\"\n" +
            "}]";
    /**
     * Two game codes, lol and wz, in key_code/value_show form; GAME_NAME lists the same two codes
     * in key/value form and adds pubg.
     */
    public static String GAME_GOLD = "[{\n" +
            "\"key_code\":\"lol\",\n" +
            "\"value_show\":\"英雄联盟\"\n" +
            "},{\n" +
            "\"key_code\":\"wz\",\n" +
            "\"value_show\":\"王者荣耀\"\n" +
            "}]";
    /**
     * Activity kinds keyed limit_time, platform, day_first and user_first.
     */
    public static String ACTIVITY_TYPE = "[{\n" +
            "\"key_code\":\"limit_time\",\n" +
            "\"value_show\":\"限时作业\"\n" +
            "},{\n" +
            "\"key_code\":\"platform\",\n" +
            "\"value_show\":\"平台活动\"\n" +
            "},{\n" +
            "\"key_code\":\"day_first\",\n" +
            "\"value_show\":\"每日首单\"\n" +
            "},{\n" +
            "\"key_code\":\"user_first\",\n" +
            "\"value_show\":\"用户首单\"\n" +
            "}]";
    /**
     * Uses the codes create and over, which CASH_TYPE also uses with different labels, so a label
     * lookup must use the list that matches the record.
     */
    public static String CHARGE_TYPE = "[{\n" +
            "\"key_code\":\"create\",\n" +
            "\"value_show\":\"创建\"\n" +
            "},{\n" +
            "\"key_code\":\"over\",\n" +
            "\"value_show\":\"成功\"\n" +
            "}]";
    /**
     * Lock kinds from publish through unlock, each given as a key_code/value_show pair.
     */
    public static String LOCK_TYPE = "[{\n" +
            "\"key_code\":\"publish\",\n" +
            "\"value_show\":\"发布\"\n" +
            "},{\n" +
            "\"key_code\":\"speed\",\n" +
            "\"value_show\":\"效率金\"\n" +
            "},{\n" +
            "\"key_code\":\"safe\",\n" +
            "\"value_show\":\"安全金\"\n" +
            "},{\n" +
            "\"key_code\":\"cash\",\n" +
            "\"value_show\":\"提现金\"\n" +
            "},{\n" +
            "\"key_code\":\"unlock\",\n" +
            "\"value_show\":\"解锁\"\n" +
            "}]";
    /**
     * Withdrawal states create, fail, over and reject; fail and reject are separate codes with
     * separate labels.
     */
    public static String CASH_TYPE = "[{\n" +
            "\"key_code\":\"create\",\n" +
            "\"value_show\":\"申请\"\n" +
            "},{\n" +
            "\"key_code\":\"fail\",\n" +
            "\"value_show\":\"失败\"\n" +
            "},{\n" +
            "\"key_code\":\"over\",\n" +
            "\"value_show\":\"完成\"\n" +
            "},{\n" +
            "\"key_code\":\"reject\",\n" +
            "\"value_show\":\"被拒\"\n" +
            "}]";
    /**
     * Finance record kinds in key/value form rather than key_code/value_show. bond_pay and
     * bond_refund are codes separate from pay and refund.
     */
    public static String FINANCE_TYPE = "[" +
                                        "{\"key\":\"pay\",\"value\":\"支付\"}," +
                                        "\n{\"key\":\"charge\",\"value\":\"充值\"}," +
                                        "\n{\"key\":\"cash\",\"value\":\"提现\"}," +
                                        "\n{\"key\":\"refund\",\"value\":\"退款\"}," +
                                        "\n{\"key\":\"earn\",\"value\":\"收入\"}," +
                                        "\n{\"key\":\"bond_pay\",\"value\":\"保证金支出\"}," +
                                        "\n{\"key\":\"bond_refund\",\"value\":\"保证金退还\"}," +
                                        "\n{\"key\":\"fee\",\"value\":\"手续费\"}" +
                                        "]";
    /**
     * Charge channels ali_app and wx_app, the same codes the PAY_METHOD lists use in their pay
     * field.
     */
    public static String CHARGE_TYPE1 = "[{\"key\":\"ali_app\",\"value\":\"支付宝APP\"},\n" +
                                        "{\"key\":\"wx_app\",\"value\":\"微信APP\"}]";
    /**
     * Charge statuses wait, success and fail, in key/value form.
     */
    public static String CHARGE_STATUS = "[{\"key\":\"wait\",\"value\":\"待处理\"},\n" +
                                        "{\"key\":\"success\",\"value\":\"成功\"},\n" +
                                        "{\"key\":\"fail\",\"value\":\"失败\"}]";
    /**
     * Withdrawal targets ali, wx and bank; these codes differ from the ali_app and wx_app charge
     * codes.
     */
    public static String WITHDRAW_TYPE = "[{\"key\":\"ali\",\"value\":\"提现到支付宝\"},\n" +
                                        "{\"key\":\"wx\",\"value\":\"提现到微信\"},\n" +
                                        "{\"key\":\"bank\",\"value\":\"提现到银行卡\"}]";
    /**
     * Nine tag choices in key/value form, with lowercase keys and display labels.
     */
    public static String GAME_FLAG_GIRL = "[\n" +
                                            "{\"key\":\"mengxin\",\"value\":\"萌新\"},\n" +
                                            "{\"key\":\"yujie\",\"value\":\"御姐\"},\n" +
                                            "{\"key\":\"nvshen\",\"value\":\"女神\"},\n" +
                                            "{\"key\":\"yuyin\",\"value\":\"全程语音\"},\n" +
                                            "{\"key\":\"zhiyuan\",\"value\":\"支援型\"},\n" +
                                            "{\"key\":\"yewang\",\"value\":\"野王\"},\n" +
                                            "{\"key\":\"nianya\",\"value\":\"线上碾压\"},\n" +
                                            "{\"key\":\"jiezou\",\"value\":\"节奏型\"},\n" +
                                            "{\"key\":\"zhidao\",\"value\":\"暗音指导\"}\n" +
                                            "]";
    /**
     * ad and sup also appear as keys in GAME_POSITION_LOL, so a position key must be read together
     * with its game.
     */
    public static String GAME_POSITION_WZ = "[{\"key\":\"rou\",\"value\":\"坦克\"},\n" +
                                            "{\"key\":\"ap\",\"value\":\"法师\"},\n" +
                                            "{\"key\":\"ad\",\"value\":\"射手\"},\n" +
                                            "{\"key\":\"cike\",\"value\":\"刺客\"},\n" +
                                            "{\"key\":\"zhanshi\",\"value\":\"战士\"},\n" +
                                            "{\"key\":\"sup\",\"value\":\"辅助\"}]";
    /**
     * Five positions for lol, keyed top, jug, mid, ad and sup.
     */
    public static String GAME_POSITION_LOL = "[{\"key\":\"top\",\"value\":\"上单\"},\n" +
            "{\"key\":\"jug\",\"value\":\"打野\"},\n" +
            "{\"key\":\"mid\",\"value\":\"中单\"},\n" +
            "{\"key\":\"ad\",\"value\":\"ADC\"},\n" +
            "{\"key\":\"sup\",\"value\":\"辅助\"}]";
    /**
     * Game names keyed wz, lol and pubg.
     */
    public static String GAME_NAME = "[{\"key\":\"wz\",\"value\":\"王者荣耀\"},\n" +
            "{\"key\":\"lol\",\"value\":\"英雄联盟\"},\n" +
            "{\"key\":\"pubg\",\"value\":\"绝地求生\"}]";
    /**
     * Has the same two entries as TEAM_TYPE2, preceded by an all entry.
     */
    public static String TEAM_TYPE = "[{\"key\":\"all\",\"value\":\"全部\"},\n" +
                                        "{\"key\":\"hunter\",\"value\":\"猎手\"},\n" +
                                        "{\"key\":\"girl\",\"value\":\"猎娘\"}]";
    public static String TEAM_TYPE2 = "[{\"key\":\"hunter\",\"value\":\"猎手\"},\n" +
            "{\"key\":\"girl\",\"value\":\"猎娘\"}]";
    /**
     * Switch choices hold the label in value and the code in type: boss, hunter, then close.
     * TEAM_SWITCH_GIRL is identical except that the middle entry is girl.
     */
    public static String TEAM_SWITCH_HUNTER = "[\n" +
            "    {\n" +
            "        \"value\":\"老板\",\n" +
            "        \"type\":\"boss\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"value\":\"猎手\",\n" +
            "        \"type\":\"hunter\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"value\":\"关闭\",\n" +
            "        \"type\":\"close\"\n" +
            "    }\n" +
            "]";
    public static String TEAM_SWITCH_GIRL = "[\n" +
            "    {\n" +
            "        \"value\":\"老板\",\n" +
            "        \"type\":\"boss\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"value\":\"猎娘\",\n" +
            "        \"type\":\"girl\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"value\":\"关闭\",\n" +
            "        \"type\":\"close\"\n" +
            "    }\n" +
            "]";
    /**
     * Grades use key/title instead of key/value and are ordered normal, good, golden.
     */
    public static String HUNTER_GRADE = "[{\"key\":\"normal\",\"title\":\"普通猎手\"},\n" +
                                        "{\"key\":\"good\",\"title\":\"优质猎手\"},\n" +
                                        "{\"key\":\"golden\",\"title\":\"金牌猎手\"}]";
    /**
     * Counts 1 to 3 are given only as title strings, with no separate code field, so the title
     * also serves as the value.
     */
    public static String GAME_COUNT = "[{\"title\":\"1\"},{\"title\":\"2\"},{\"title\":\"3\"}]";
    /**
     * Payment choices hold a pay code, a title and a desc, and only the wallet entry has a
     * non-empty desc. The ALI, WX and NO variants below keep the wallet entry first and drop one
     * or both of ali_app and wx_app.
     */
    public static String PAY_METHOD_ALL = "[\n" +
                                        "    {\n" +
                                        "        \"pay\":\"wallet\",\n" +
                                        "        \"title\":\"猎象钱包\",\n" +
                                        "        \"desc\":\"剩余\"\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "        \"pay\":\"ali_app\",\n" +
                                        "        \"title\":\"支付宝\",\n" +
                                        "        \"desc\":\"\"\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "        \"pay\":\"wx_app\",\n" +
                                        "        \"title\":\"微信\",\n" +
                                        "        \"desc\":\"\"\n" +
                                        "    }\n" +
                                        "]";
    public static String PAY_METHOD_ALI = "[\n" +
                                        "    {\n" +
                                        "        \"pay\":\"wallet\",\n" +
                                        "        \"title\":\"猎象钱包\",\n" +
                                        "        \"desc\":\"剩余\"\n" +
                                        "    },\n" +
                                        "    {\n" +
                                        "        \"pay\":\"ali_app\",\n" +
                                        "        \"title\":\"支付宝\",\n" +
                                        "        \"desc\":\"\"\n" +
                                        "    }\n" +
                                        "]";
    /**
     * The extra spaces before the second object are JSON whitespace, so this parses like the other
     * variants.
     */
    public static String PAY_METHOD_WX = "[\n" +
            "    {\n" +
            "        \"pay\":\"wallet\",\n" +
            "        \"title\":\"猎象钱包\",\n" +
            "        \"desc\":\"剩余\"\n" +
            "    },   {\n" +
            "        \"pay\":\"wx_app\",\n" +
            "        \"title\":\"微信\",\n" +
            "        \"desc\":\"\"\n" +
            "    }\n" +
            "]";
    /**
     * Wallet is the only choice offered here.
     */
    public static String PAY_METHOD_NO = "[\n" +
            "    {\n" +
            "        \"pay\":\"wallet\",\n" +
            "        \"title\":\"猎象钱包\",\n" +
            "        \"desc\":\"剩余\"\n" +
            "    }\n" +
            "]";
}
