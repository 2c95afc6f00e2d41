/*
 * Defines a concrete list item of Integer elements that adds no attributes of its own to
 * MiscellaneousList. Equality, validation, copying and delta each delegate the inherited work to
 * the superclass chain and contribute nothing further: validateAttributes returns null, while
 * deepCopyAttributes and deltaAttributes only call super. validate and delta cache their results
 * per object or object pair in the supplied context, so each is processed once per context. The
 * nested Engine registers the type as concrete and final and creates empty instances.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public final class MiscellaneousIntList extends MiscellaneousList<Integer> {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousIntList";

    // Generic methods

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers with this TYPE_ID when asked for itself or for its direct parent MiscellaneousList;
     * any other class, such as MiscellaneousItem, is passed up to the parent's typeId(Class).
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == MiscellaneousIntList.class
                || invokerClass == MiscellaneousIntList.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    // Equals

    @Override
    public int hashCode() {
        // Delegates entirely to the superclass, matching deepEquals, which compares no fields of
        // its own.
        int code = super.hashCode();
        return code;
    }

    public MiscellaneousIntList copy() {
        // Deep copy made with an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Equal when identical, or when the superclass comparison succeeds and the other object is
        // also a MiscellaneousIntList; another list subtype is unequal even if the superclass
        // accepts it.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof MiscellaneousIntList) {
                equals = true;
            }
        }
        return equals;
    }

    // ATTRIBUTES

    public enum Attributes implements Versioned {
        /**
         * The parent's attribute names plus items; no code in this class reads these constants.
         */
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        items;

        /**
         * Only a default branch, so every attribute is supported in every NMVersion.
         */
        public boolean isSupportedBy(final NMVersion version) {
            final boolean supported;
            switch (this) {
                default: {
                    supported = true;
                    break;
                }
            }
            return supported;
        }
    }

    @Override
    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    // VALIDATION

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // setVisited comes before validateClass so that a re-entrant validation of this object
        // returns the cached details instead of recursing; the result is stored for later calls
        // with the same context.
        final ClassTypeValidationError error;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass errors are combined under this TYPE_ID; the attribute list is always null
        // here, and the two null arguments add no element or keyed errors.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList;
        attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // This class has no attributes of its own to check, so it adds no errors.
        List<AttributeValidationError> errors = null;
        return errors;
    }

    // COPY

    @Override
    public MiscellaneousIntList deepCopy(CopyContext context) {
        // Only the superclass attributes are copied into the new instance.
        final MiscellaneousIntList copy = new MiscellaneousIntList();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousIntList copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    // DELTA

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // A repeated pair returns its cached delta; a null o yields a null delta with left false
        // and right true; a different typeId yields a type id delta; otherwise only the superclass
        // attribute deltas can make the result non-null.
        final ClassTypeDelta delta;
        final IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reaching here means o reports this same TYPE_ID.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousIntList) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                } else {
                    delta = null;
                }
            }
            // A null result is not stored as visited details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousIntList that, DeltaContext context) {
        // Only inherited attributes are compared; no class delta policy is consulted here.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    // ENGINE

    public static final class Engine extends MiscellaneousList.Engine {

        /**
         * Registered at class initialisation as concrete and final.
         */
        public static final MiscellaneousIntList.Engine instance = new MiscellaneousIntList.Engine(MiscellaneousIntList.class, false, true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // No attribute engines of its own to add.
            super.initialise();
        }

        public MiscellaneousIntList create() {
            return new MiscellaneousIntList();
        }
    }
}
