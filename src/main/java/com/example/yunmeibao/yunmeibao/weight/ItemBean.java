/*
 * Pairs a resource id with a name and its index letter, and sorts so letter groups come in order
 * with the "#" group at the end.
 */
package com.example.yunmeibao.yunmeibao.weight;

/**
 * 带首字母的列表项（厂家列表的字母索引用）
 */
public class ItemBean implements Comparable<ItemBean> {
    private final int resId;
    private String name;
    private String letters;

    public ItemBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 首字母，非字母开头为"#"
     */
    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    /**
     * 按首字母排序，"#"排在最后
     */
    @Override
    public int compareTo(ItemBean o) {
        // Null letters count as "#", so unset items sort into the last group; "#" against "A"
        // returns 1, placing it after, while two letters use ordinary string order.
        String a = letters == null ? "#" : letters;
        String b = o.letters == null ? "#" : o.letters;
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        return a.compareTo(b);
    }
}
