/*
 * Collects the results of one document scan and answers lookups over them: text values by field
 * type, locale and source, image fields by type, container, page and light, authenticity check
 * results by page and area, and details of the first recognised document type. The searches in
 * findElement, findGroup, findField and getCheckResult catch ConcurrentModificationException, so a
 * list changed during a search yields a partial result or none rather than an exception. clearAll
 * empties the lists in place, nested lists first, and clone makes a shallow copy that shares them.
 */
package docreader.json;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import document.CertificateInfo;
import document.DocumentData;
import document.FieldBounds;
import document.FieldValue;
import document.PageFieldGroup;
import document.TextField;
import document.TextFieldGroup;
import document.TextFieldSet;
import images.ImageBuffer;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.ListIterator;

public class ScanResults implements Cloneable {
    /**
     * This field and the ones down to imageBuffer are not set by the constructor and stay at their
     * Java defaults, null, 0 or false, until assigned.
     */
    public BarcodeSet barcodeResults;
    public Integer resultCode;
    public int[] indices;
    public SignedDocument signedData;
    public String name;
    public int flags;
    public int mode;
    public boolean enabled;
    public DocumentData documentData;
    public ImageBuffer imageBuffer;
    public int pageIndex;
    /**
     * Image fields searched by findField and counted by getDocumentImageCount; starts null, in
     * which case findField returns null and the count is 0.
     */
    public FieldCollection fields;
    /**
     * Text fields searched by findGroup; while null, getTextValue returns null for every request.
     */
    public DocumentPayload elements;
    /**
     * Only the first entry is read, by firstDocumentType.
     */
    public List documentTypes;
    public List documentPositions;
    public List list3;
    /**
     * Per-page check results read by getCheckResult and emptied level by level in clearAll.
     */
    public List pages;
    public List list4;
    public List list5;
    public String label;
    public int status;
    public int state;
    public int selectedIndex;
    public int primaryCode;
    public int secondaryCode;
    public int options;
    public ExtraInfo extraInfo;
    public KeyValuePair keyValue;
    /** Nonzero while the document has more pages to capture. */
    public int pageStatus;
    /** Milliseconds the capture took until the authenticity checks finished. */
    public int fullAuthTime;
    /** The reader's transaction info, kept with results captured while video is recorded. */
    public String transactionInfo;
    /** The result data the capture hands on with the next frames. */
    public String resultsData;

    /**
     * The lists that clearAll and the lookups walk start empty, not null, while fields and
     * elements start null and are null-checked where they are read.
     */
    public ScanResults() {
        this.pageIndex = 0;
        this.fields = null;
        this.elements = null;
        this.documentTypes = new ArrayList();
        this.documentPositions = new ArrayList();
        this.list3 = new ArrayList();
        this.pages = new ArrayList();
        this.list4 = new ArrayList();
        this.list5 = new ArrayList();
        this.label = "";
        this.status = 1;
        this.state = 0;
        this.selectedIndex = -1;
        this.primaryCode = 0;
        this.secondaryCode = 0;
        this.options = 0;
        this.extraInfo = ExtraInfo.parse(null);
        this.keyValue = null;
    }

    /**
     * Returns the first non-null value of documentField whose sourceType matches, in list order.
     * With -1 the recursion goes one level deep: source 3 wins over 18 and 18 over 17, whatever
     * their order in the list, and a value with any other source is never returned for -1.
     */
    private DocumentValue findElement(DocumentField documentField, int sourceType) {
        // no source given: try sources 3, 18 and 17 in that order
        if (sourceType == -1) {
            DocumentValue documentValue = findElement(documentField, 3);
            if (documentValue != null) {
                return documentValue;
            }
            DocumentValue documentValue2 = findElement(documentField, 18);
            if (documentValue2 != null) {
                return documentValue2;
            }
            return findElement(documentField, 17);
        }
        try {
            for (DocumentValue documentValue : (List<DocumentValue>) documentField.values) {
                if (documentValue != null && documentValue.sourceType == sourceType) {
                    return documentValue;
                }
            }
        } catch (ConcurrentModificationException e) {
            // list changed while searching; treated as not found
        }
        return null;
    }

    /**
     * Collects the non-null fields of elements with the given fieldType, then picks one by lcid.
     * For lcid -1 a field with lcid 0 is taken first, otherwise the last match: matches with lcids
     * 7 and 9 give the lcid 9 field, while 7 and 0 give the lcid 0 field. For any other lcid only
     * an exact match counts, and none gives null.
     */
    private DocumentField findGroup(int fieldType, int lcid) {
        ArrayList arrayList = new ArrayList();
        DocumentPayload documentPayload = this.elements;
        // Stays null unless the lcid -1 branch meets a non-null match, so that branch is the only
        // one with a fallback.
        DocumentField documentField = null;
        if (documentPayload != null) {
            List list = documentPayload.fields;
            if (list != null) {
                try {
                    for (DocumentField documentField2 : (List<DocumentField>) list) {
                        if (documentField2 != null && documentField2.fieldType == fieldType) {
                            // Matches are gathered first so the lcid choice can look at all of
                            // them together.
                            arrayList.add(documentField2);
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // list changed while searching; keep what was collected
                }
                if (arrayList.size() > 0) {
                    if (lcid == -1) {
                        // prefer lcid 0, otherwise fall back to the last match
                        for (DocumentField documentField2 : (ArrayList<DocumentField>) arrayList) {
                            if (documentField2 == null) {
                                continue;
                            }
                            if (documentField2.lcid == 0) {
                                return documentField2;
                            }
                            documentField = documentField2;
                        }
                    } else {
                        for (DocumentField documentField2 : (ArrayList<DocumentField>) arrayList) {
                            if (documentField2 != null && documentField2.lcid == lcid) {
                                return documentField2;
                            }
                        }
                    }
                }
            }
        }
        return documentField;
    }

    /**
     * Empties the result lists in place instead of replacing them, so every holder of the same
     * list, a clone included, sees them empty afterwards. Nested lists are cleared before their
     * parents, so inner objects still referenced elsewhere, such as a PageResult or TextField, are
     * emptied as well. Fields not held in lists, such as the codes, strings and imageBuffer, are
     * left as they are.
     */
    public void clearAll() {
        FieldCollection fieldCollection = this.fields;
        if (fieldCollection != null) {
            List list = fieldCollection.fields;
            if (list != null) {
                list.clear();
            }
        }
        DocumentPayload documentPayload = this.elements;
        if (documentPayload != null) {
            List list2 = documentPayload.fields;
            if (list2 != null) {
                list2.clear();
            }
        }
        // documentTypes, list4, list3, documentPositions and list5 are flat lists and are only
        // cleared.
        List list3 = this.documentTypes;
        if (list3 != null) {
            list3.clear();
        }
        List list4 = this.list4;
        if (list4 != null) {
            list4.clear();
        }
        List list5 = this.list3;
        if (list5 != null) {
            list5.clear();
        }
        List list6 = this.documentPositions;
        if (list6 != null) {
            list6.clear();
        }
        List list7 = this.list5;
        if (list7 != null) {
            list7.clear();
        }
        List list8 = this.pages;
        if (list8 != null) {
            try {
                // Each PageResult loses its areas' rectangles and then its areas before pages
                // itself is cleared.
                for (PageResult pageResult : (List<PageResult>) list8) {
                    if (pageResult != null) {
                        List list9 = pageResult.areas;
                        if (list9 != null) {
                            for (AreaInfo areaInfo : (List<AreaInfo>) list9) {
                                areaInfo.areas.clear();
                            }
                        }
                        pageResult.areas.clear();
                    }
                }
            } catch (ConcurrentModificationException e) {
                // list changed while clearing; the outer list is cleared anyway
            }
            this.pages.clear();
        }
        DocumentData documentData = this.documentData;
        if (documentData != null) {
            List list10 = documentData.textGroups;
            if (list10 != null) {
                try {
                    for (TextFieldGroup textFieldGroup : (List<TextFieldGroup>) list10) {
                        if (textFieldGroup != null) {
                            List list11 = textFieldGroup.items;
                            if (list11 != null) {
                                list11.clear();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // list changed while clearing; the outer list is cleared anyway
                }
                this.documentData.textGroups.clear();
            }
            List list12 = this.documentData.textSets;
            if (list12 != null) {
                try {
                    for (TextFieldSet textFieldSet : (List<TextFieldSet>) list12) {
                        if (textFieldSet != null) {
                            List list13 = textFieldSet.fields;
                            if (list13 != null) {
                                for (TextField textField : (List<TextField>) list13) {
                                    if (textField != null) {
                                        List list14 = textField.entries;
                                        if (list14 != null) {
                                            list14.clear();
                                        }
                                        List list15 = textField.values;
                                        if (list15 != null) {
                                            list15.clear();
                                        }
                                        List list16 = textField.comparisons;
                                        if (list16 != null) {
                                            list16.clear();
                                        }
                                        List list17 = textField.sources;
                                        if (list17 != null) {
                                            list17.clear();
                                        }
                                    }
                                }
                                textFieldSet.fields.clear();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // list changed while clearing; the outer list is cleared anyway
                }
                this.documentData.textSets.clear();
            }
            List list18 = this.documentData.pageGroups;
            if (list18 != null) {
                try {
                    for (PageFieldGroup pageFieldGroup : (List<PageFieldGroup>) list18) {
                        if (pageFieldGroup != null) {
                            List list19 = pageFieldGroup.items;
                            if (list19 != null) {
                                list19.clear();
                            }
                            List list20 = pageFieldGroup.fieldValues;
                            if (list20 != null) {
                                for (FieldValue fieldValue : (List<FieldValue>) list20) {
                                    FieldBounds fieldBounds = fieldValue.bounds;
                                    if (fieldBounds != null) {
                                        List list21 = fieldBounds.items;
                                        if (list21 != null) {
                                            list21.clear();
                                        }
                                    }
                                    List list22 = fieldValue.entries;
                                    if (list22 != null) {
                                        list22.clear();
                                    }
                                    List list23 = fieldValue.values;
                                    if (list23 != null) {
                                        list23.clear();
                                    }
                                    List list24 = fieldValue.certificates;
                                    if (list24 != null) {
                                        for (CertificateInfo certificateInfo : (List<CertificateInfo>) list24) {
                                            List list25 = certificateInfo.entries;
                                            if (list25 != null) {
                                                list25.clear();
                                            }
                                            FieldBounds fieldBounds2 = certificateInfo.bounds;
                                            if (fieldBounds2 != null) {
                                                List list26 = fieldBounds2.items;
                                                if (list26 != null) {
                                                    list26.clear();
                                                }
                                            }
                                            List list27 = certificateInfo.values;
                                            if (list27 != null) {
                                                list27.clear();
                                            }
                                            FieldBounds fieldBounds3 = certificateInfo.extraBounds;
                                            if (fieldBounds3 != null) {
                                                List list28 = fieldBounds3.items;
                                                if (list28 != null) {
                                                    list28.clear();
                                                }
                                            }
                                        }
                                        fieldValue.certificates.clear();
                                    }
                                }
                                pageFieldGroup.fieldValues.clear();
                            }
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // list changed while clearing; the outer lists are cleared anyway
                }
                // pageItems is cleared together with pageGroups, and only when pageGroups is
                // non-null.
                this.documentData.pageGroups.clear();
                this.documentData.pageItems.clear();
            }
        }
    }

    /**
     * Object.clone copies each field, so the copy shares the same lists and objects; calling
     * clearAll on either empties both. A CloneNotSupportedException is logged and gives null.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            DocumentReaderManager.getInstance().logger.debugException(e);
            return null;
        }
    }

    /**
     * Returns the first image field, in list order, of the given fieldType that passes three
     * filters: pageIndex -1 accepts any page, containerType -1 any container and lightIndex 0 any
     * light. findField(207, -1, 1, 0) gives the first type 207 image of page 1. As
     * FieldImage.fromJson defaults lightIndex to 6, asking for light 6 also matches images whose
     * JSON gave none.
     */
    public FieldImage findField(int fieldType, int containerType, int pageIndex, int lightIndex) {
        if (this.fields == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        try {
            for (FieldImage fieldImage : (List<FieldImage>) this.fields.fields) {
                if (fieldImage != null && fieldImage.fieldType == fieldType && (pageIndex == -1 || fieldImage.pageIndex == pageIndex)) {
                    arrayList.add(fieldImage);
                }
            }
        } catch (ConcurrentModificationException e) {
            // list changed while searching; keep what was collected
        }
        // Filtering a private copy with its own ListIterator leaves this.fields untouched.
        if (containerType != -1) {
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                if (((FieldImage) listIterator.next()).containerType != containerType) {
                    listIterator.remove();
                }
            }
        }
        if (lightIndex != 0) {
            ListIterator listIterator = arrayList.listIterator();
            while (listIterator.hasNext()) {
                if (((FieldImage) listIterator.next()).lightIndex != lightIndex) {
                    listIterator.remove();
                }
            }
        }
        // Null when fields is null, when nothing matches, or when the list changed before any
        // match was collected.
        if (arrayList.size() > 0) {
            return (FieldImage) arrayList.get(0);
        }
        return null;
    }

    /**
     * Searches pages for entries with the given pageIdx and, in each, the areas of the given type,
     * starting from 2, which is also the answer when pages is null or nothing matches. With a
     * featureType, the first matching area's result is taken and that page's scan stops. With -1
     * every feature counts: a 0 ends the page's scan, a 1 is kept and other codes are ignored, so
     * results 2, 1, 2 give 1 and results 1, 0 give 0.
     */
    public int getCheckResult(int type, int featureType, int pageIdx) {
        List list = this.pages;
        int result = 2;
        if (list == null) {
            return 2;
        }
        try {
            for (PageResult pageResult : (List<PageResult>) list) {
                if (pageResult != null && pageResult.pageIdx == pageIdx) {
                    for (AreaInfo areaInfo : (List<AreaInfo>) pageResult.areas) {
                        if (areaInfo != null && areaInfo.type == type) {
                            if (featureType == -1) {
                                // any feature: 0 wins at once, 1 is remembered
                                int areaResult = areaInfo.result;
                                if (areaResult == 0) {
                                    result = 0;
                                    break;
                                }
                                if (areaResult == 1) {
                                    result = areaResult;
                                }
                                continue;
                            }
                            // The result is taken as it is, whatever its value.
                            if (areaInfo.featureType == featureType) {
                                result = areaInfo.result;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            // list changed while searching; return what was found so far
        }
        return result;
    }

    /**
     * Same as getTextValue with no lcid or source preference, returning the processed value rather
     * than originalValue.
     */
    public String getText(int fieldType) {
        return getTextValue(fieldType, -1, -1, false);
    }

    /**
     * Chains findGroup, which picks the field by type and locale, with findElement, which picks
     * its value by source; null comes back as soon as any step finds nothing. original chooses
     * originalValue over value.
     */
    public String getTextValue(int fieldType, int lcid, int sourceType, boolean original) {
        DocumentField findGroup;
        DocumentValue findElement;
        if (this.elements == null || (findGroup = findGroup(fieldType, lcid)) == null || (findElement = findElement(findGroup, sourceType)) == null) {
            return null;
        }
        return original ? findElement.originalValue : findElement.value;
    }

    /**
     * The first document type found, or null when none was found.
     */
    private DocumentType firstDocumentType() {
        // List order decides which type counts as first; later entries are ignored by all three
        // getters below.
        if (this.documentTypes == null || this.documentTypes.isEmpty()) {
            return null;
        }
        return (DocumentType) this.documentTypes.get(0);
    }

    /**
     * The type (dType) of the first document type found, 0 when none was found.
     */
    public int getDocumentType() {
        DocumentType documentType = firstDocumentType();
        return documentType != null ? documentType.type : 0;
    }

    /**
     * The format (dFormat) of the first document type found, 0 when none was found.
     */
    public int getDocumentFormat() {
        DocumentType documentType = firstDocumentType();
        return documentType != null ? documentType.format : 0;
    }

    /**
     * The ids (FDSIDList) of the first document type found, or null.
     */
    public int[] getDocumentTypeIds() {
        DocumentType documentType = firstDocumentType();
        // May be null even with a type present, as DocumentType leaves list null when its id list
        // is absent or empty.
        return documentType != null ? documentType.list : null;
    }

    /**
     * The number of document images (image fields of type 207, one a page), as
     * TagReader.getPictures collects them.
     */
    public int getDocumentImageCount() {
        int count = 0;
        if (this.fields != null) {
            for (FieldImage fieldImage : (List<FieldImage>) this.fields.fields) {
                // Counts every type 207 entry regardless of page, container or light, so two such
                // images on the same page count twice.
                if (fieldImage != null && fieldImage.fieldType == 207) {
                    count++;
                }
            }
        }
        return count;
    }
}
