/*
 * Packs a document type and a row id into one int, with the type in the top 8 bits and the id in
 * the low 24. For example, dtNRC_Article with id 0x123 is 0x04000123. Equality and the hash both
 * use only the packed int.
 */
package com.syvirex.dmp.vReader.model;

import java.io.Serializable;

public class DocumentId implements Serializable {
    private static final long serialVersionUID = -1613607382323854579L;

    public enum DocumentType {
        dtUnknown(0),
        dtArticle(1),
        dtImage(2),
        dtCalculatorDocument(3),
        dtNRC_Article(4);

        public int value;

        DocumentType(int typeValue) {
            value = typeValue;
        }
    }

    public int packedId;

    public DocumentId(int packedId) {
        this.packedId = packedId;
    }

    public DocumentType GetType() {
        // A top byte of 0x80 or more shifts to a negative number and, like any unmatched value,
        // yields dtUnknown.
        int typeInt = (packedId & 0xff000000) >> 24;

        for (DocumentType type : DocumentType.values()) {
            if (type.value == typeInt) {
                return type;
            }
        }

        return DocumentType.dtUnknown;
    }

    public void SetType(DocumentType type) {
        packedId = packedId & 0x00ffffff;
        packedId = packedId | (type.value << 24);
    }

    public int GetId() {
        return packedId & 0x00ffffff;
    }

    /**
     * Ids are masked to 24 bits, so 0x1234567 is stored as 0x234567; SetType likewise keeps the id
     * bits unchanged.
     */
    public void SetId(int id) {
        packedId = packedId & 0xff000000;
        packedId = packedId | (id & 0x00ffffff);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if ((obj instanceof DocumentId) == false) {
            return false;
        }

        return this.packedId == ((DocumentId) obj).packedId;
    }

    @Override
    public int hashCode() {
        return packedId;
    }

}
