package app.validation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;

import app.validation.exception.ValidationException;

import app.validation.annotation.ConstraintAnnotation;

import app.validation.annotation.NestedValidated;

/**
 * Reflective description of one field: its constraint checks and, optionally, a validator for its
 * nested object.
 */
public final class FieldMeta {
    public final Field field;
    public final ArrayList<ConstraintMeta> constraints = new ArrayList<>();
    public final String className;
    public ObjectValidator nestedValidator;

    public FieldMeta(String className, Field field) throws ValidationException {
        this.className = className;
        this.field = field;

        // Needed so private fields can be read later by validate without an
        // IllegalAccessException.
        field.setAccessible(true);

        Annotation[] fieldAnnotations = field.getDeclaredAnnotations();
        for (Annotation annotation : fieldAnnotations) {
            // Only annotations whose own type carries ConstraintAnnotation count; any other
            // annotation on the field is ignored.
            ConstraintAnnotation ca = annotation.annotationType().getAnnotation(ConstraintAnnotation.class);
            if (ca != null) {
                if (annotation.annotationType() == NestedValidated.class) {
                    // NestedValidated builds a validator for the field's declared type, or reuses
                    // the one still being built for it when the type refers back to its own class.
                    // Its className is passed as the package part.
                    ObjectValidator<?> inProgress = ObjectValidator.building.get().get(field.getType());
                    this.nestedValidator = inProgress != null ? inProgress : new ObjectValidator<>(className, field.getType());
                } else {
                    // The field path has the form className.fieldName and is handed to the
                    // constraint for its messages.
                    this.constraints.add(
                            new ConstraintMeta(
                                    className + "." + this.field.getName(), annotation, field.getType()));
                }
            }
        }
    }

}
