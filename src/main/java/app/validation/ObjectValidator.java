/*
 * Checks objects against constraint annotations on their fields. The constructor walks the class
 * and its superclasses once, keeping a FieldMeta for each field that has constraints or a nested
 * validator. validate then reads each kept field and runs its constraints, then its nested
 * validator. A per-thread registry of validators under construction lets self-referencing types
 * reuse a validator instead of recursing without end.
 */
package app.validation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import app.validation.exception.ValidationException;

public final class ObjectValidator<T> {
    public final String className;
    public final ArrayList<FieldMeta> fieldChecks = new ArrayList<>();
    // Validators still collecting their fields, by class: a nested field whose type refers back to
    // one of them reuses it instead of building another without end.
    static final ThreadLocal<HashMap<Class<?>, ObjectValidator<?>>> building = ThreadLocal.withInitial(HashMap::new);

    public ObjectValidator(String packageName, Class<?> cls) throws ValidationException {
        // For example, packageName "Order" and class Address give "Order.Address", so a field
        // street gets the path "Order.Address.street".
        className = packageName != null ? packageName + "." + cls.getSimpleName() : cls.getSimpleName();
        // Registered before fields are read so a nested field of this type finds it; the finally
        // removes it even when collection throws.
        building.get().put(cls, this);
        try {
            collectFields(cls);
        } finally {
            building.get().remove(cls);
        }
    }

    public final void collectFields(Class<?> cls) throws ValidationException {
        if (cls == null) {
            return;
        }

        // Superclasses are handled first, so inherited fields are checked before declared ones;
        // recursion stops past Object, where getSuperclass is null.
        collectFields(cls.getSuperclass());

        for (Field field : cls.getDeclaredFields()) {
            FieldMeta fieldMeta = new FieldMeta(className, field);
            boolean required = fieldMeta.constraints.size() > 0
                    || fieldMeta.nestedValidator != null;

            if (required) {
                fieldChecks.add(fieldMeta);
            }
        }
    }

    public final void validate(T obj) throws ValidationException {
        if (obj == null) {
            // A null object passes, which also lets null nested fields pass.
            return;
        }

        for (FieldMeta meta : fieldChecks) {
            if (meta.constraints.size() <= 0 && meta.nestedValidator == null) {
                continue;
            }

            try {
                Object fieldObj = meta.field.get(obj);

                for (ConstraintMeta constraintMeta : meta.constraints) {
                    if (constraintMeta.validator == null) {
                        continue;
                    }

                    // Each constraint instance is shared across calls, so init runs before every
                    // isValid to reset its path and annotation.
                    constraintMeta.validator.init(
                            constraintMeta.fieldPath, constraintMeta.annotation);
                    // The first failing constraint stops validation; later constraints and fields
                    // are not checked.
                    if (!constraintMeta.validator.isValid(fieldObj)) {
                        throw new ValidationException(constraintMeta.validator.getMessage());
                    }
                }

                if (meta.nestedValidator != null) {
                    meta.nestedValidator.validate(fieldObj);
                }
            } catch (IllegalAccessException e) {
                throw new ValidationException("field validate failed:" + e.getMessage());
            }
        }
    }

}
