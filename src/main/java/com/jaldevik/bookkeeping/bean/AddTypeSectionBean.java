package com.jaldevik.bookkeeping.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A section row: either a header with text, or a wrapped category item.
 */
public class AddTypeSectionBean extends SectionEntity {
    /**
     * @param isHeader True if is the section header, otherwise false.
     * @param header   The header text.
     */
    public AddTypeSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * An item row. It has no header text.
     */
    public AddTypeSectionBean(EventTypeBean eventTypeBean) {
        super(eventTypeBean);
    }
}
