// Stand-in for com.admatrix.nativead.template.TemplateStyle of the AdMatrix ad SDK (not served by
// any registry): the templates a native ad can be drawn with.
package com.admatrix.nativead.template;

public enum TemplateStyle {
    BANNER_2,
    INFEED_2_NEW,
    INFEED_3_NEW
}
