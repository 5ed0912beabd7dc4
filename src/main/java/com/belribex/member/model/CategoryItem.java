package com.belribex.member.model;

import com.multilevelview.MultiLevelItem;

/**
 * A category as a row of the multi-level category list; the level, children and expanded state
 * come from MultiLevelItem. Serializable through MultiLevelItem, as it travels in LocationFilter.
 */
public class CategoryItem extends MultiLevelItem {

    private String text;
    private Integer id;
    /**
     * Public, as callers also read it directly.
     */
    public Categories.Image image;
    private Long weight;
    /**
     * The parent category's id; null for a top-level category.
     */
    private Integer parent;
    /**
     * The id of the top-level category this one belongs to.
     */
    private Integer mainCategory;
    /**
     * Whether the category goes into the location filter. A selected category filters until a
     * subcategory of it is selected, so this starts true.
     */
    private boolean mustFiltered = true;
    /**
     * Set on the ancestors of a selected category, so the filter list opens them when shown.
     */
    private boolean mustExpand;

    public CategoryItem(int level) {
        super(level);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Categories.Image getImage() {
        return image;
    }

    public void setImage(Categories.Image image) {
        this.image = image;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }

    public Integer getParent() {
        return parent;
    }

    public void setParent(Integer parent) {
        this.parent = parent;
    }

    public Integer getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(Integer mainCategory) {
        this.mainCategory = mainCategory;
    }

    public boolean isMustFiltered() {
        return mustFiltered;
    }

    public void setMustFiltered(boolean mustFiltered) {
        this.mustFiltered = mustFiltered;
    }

    public boolean isMustExpand() {
        return mustExpand;
    }

    public void setMustExpand(boolean mustExpand) {
        this.mustExpand = mustExpand;
    }
}
