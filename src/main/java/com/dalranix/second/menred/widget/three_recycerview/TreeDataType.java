package com.dalranix.second.menred.widget.three_recycerview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the tree item class (iClass) that shows a data class; ItemHelperFactory creates one item
 * of that class for each object of the data class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    Class<? extends TreeItem> iClass();

    String bindField() default "";
}
