/*
 * Pairs one field's constraint annotation with a new instance of the constraint class that
 * ConstraintFactory finds for the annotation type and field type, keyed by a dotted field path.
 */
package app.validation;

import java.lang.annotation.Annotation;

import app.validation.exception.ValidationException;

import app.validation.factory.ConstraintFactory;

import app.validation.constraint.Constraint;

public final class ConstraintMeta {
    public final String fieldPath;
    public final Annotation annotation;
    public final Constraint validator;

    public ConstraintMeta(
            String fieldPath, Annotation annotation, Class<?> fieldClazz)
            throws ValidationException {
        try {
            this.fieldPath = fieldPath;
            this.annotation = annotation;

            Class<?> constraintCls = ConstraintFactory.findConstraintClass(
                    annotation.annotationType(), fieldClazz);
            // The constraint class needs an accessible no-argument constructor. Reflection
            // failures become a ValidationException naming the field path.
            this.validator = (Constraint) constraintCls.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new ValidationException("create constraint meta data for field:" + fieldPath
                    + " failed, " + e.getMessage());
        }
    }
}
