/*
 * Keeps the option lists for the app's pickers and filters as JSON array text. Each field is a
 * static String whose value is an array of flat objects, most of them a key_code paired with a
 * value_show label. A reader must parse the text before use, and entries come out in the order
 * written. The fields are not final, so a list can be replaced at runtime. A replacement has to
 * keep the same field names for readers to find them.
 */
package com.velsatia.elephant.config;

public class SelectOptions {
    /**
     * Four cards, each with a title, a desc and a thumb. The thumb is the literal text
     * R.mipmap.ic_ali_pay, not a resource id, so it has to be mapped to an image by whoever reads
     * it. All four cards share that same thumb.
     */
    public static String PROMO_CARDS = "[\n" +
            "    {\n" +
            "        \"title\":\"直面打手告别差价\",\n" +
            "        \"desc\":\"拒绝重重压价\",\n" +
            "        \"thumb\":\"R.mipmap.ic_ali_pay\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"步骤简单 拒绝繁琐\",\n" +
            "        \"desc\":\"发单-代练-完成订单\",\n" +
            "        \"thumb\":\"R.mipmap.ic_ali_pay\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"平台担保 安全放心\",\n" +
            "        \"desc\":\"交易保证 专业服务\",\n" +
            "        \"thumb\":\"R.mipmap.ic_ali_pay\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"实力打手 极速上号\",\n" +
            "        \"desc\":\"数万大神 随时待命\",\n" +
            "        \"thumb\":\"R.mipmap.ic_ali_pay\"\n" +
            "    }\n" +
            "]";
    /**
     * Each entry pairs a price label with id1 and id2 held as strings. For example, 0-100 gives
     * id1 0 and id2 100. The open-ended labels 不限 and 500以上 leave id2 empty. The last two entries
     * are blank in every field, so a reader that iterates gets six items, two of them empty.
     */
    public static String PRICE_RANGES = "[\n" +
            "    {\n" +
            "        \"price\":\"不限\",\n" +
            "        \"id1\":\"0\",\n" +
            "        \"id2\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"price\":\"0-100\",\n" +
            "        \"id1\":\"0\",\n" +
            "        \"id2\":\"100\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"price\":\"101-300\",\n" +
            "        \"id1\":\"101\",\n" +
            "        \"id2\":\"300\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"price\":\"500以上\",\n" +
            "        \"id1\":\"501\",\n" +
            "        \"id2\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"price\":\"\",\n" +
            "        \"id1\":\"\",\n" +
            "        \"id2\":\"\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"price\":\"\",\n" +
            "        \"id1\":\"\",\n" +
            "        \"id2\":\"\"\n" +
            "    }\n" +
            "]";

    /**
     * key_code is the number shown in value_show without the percent sign, so 10 is shown as 10%.
     * The first entry uses an empty key_code for 不限.
     */
    public static String DISCOUNT_RATES = "[{\n" +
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
     * Seven sort choices. The default 综合排序 has an empty key_code. The other codes end in _desc or
     * _asc, for example price_desc for 价格最高 and price_asc for 价格最低.
     */
    public static String SORT_OPTIONS = "[\n" +
            "    {\n" +
            "        \"key_code\":\"\",\n" +
            "        \"value_show\":\"综合排序\"\n" +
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
     * Three account types, each a key_code with its display label.
     */
    public static String ACCOUNT_TYPES = "[{\n" +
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
     * Four task tags. The codes use underscores, as in limit_time and day_first.
     */
    public static String TASK_TAGS = "[{\n" +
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
     * Only two states, create and over. The same codes appear in APPLY_STATUSES with different
     * labels, so a key_code is unique only within its own list.
     */
    public static String ORDER_STATES = "[{\n" +
            "\"key_code\":\"create\",\n" +
            "\"value_show\":\"创建\"\n" +
            "},{\n" +
            "\"key_code\":\"over\",\n" +
            "\"value_show\":\"成功\"\n" +
            "}]";

    /**
     * Five fund types. The code cash here is a separate string from any key of the same text in
     * AppKeys, since these arrays are parsed on their own.
     */
    public static String FUND_TYPES = "[{\n" +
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
     * Four statuses. create is labelled 申请 here but 创建 in ORDER_STATES, and over is 完成 here but 成功
     * there, so pick the list that matches the record before looking up a label.
     */
    public static String APPLY_STATUSES = "[{\n" +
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

}
