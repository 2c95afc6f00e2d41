/*
 * Defines a final model type for a miscellaneous list with String as its type parameter that adds
 * no attributes of its own beyond the MiscellaneousList base. Equality, hashing, copying,
 * validation and delta computation all defer to the superclass. This class adds only its own
 * type-id checks: deepEquals requires the other object to be this type, delta reports a type-id
 * difference when ids differ, and validation wraps the superclass result under TYPE_ID with a
 * per-context visited record. The nested Engine singleton creates instances and builds no
 * attribute engines beyond the base's.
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

public final class MiscellaneousFormattedValueList
    extends MiscellaneousList<String> {

    private static final long serialVersionUID = 1;

    /**
     * Serves as the type id in deltas and validation results.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousFormattedValueList";

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Uses the instance itself as its delta identity.
     */
    public Object deltaId() {
        return this;
    }
    
    /**
     * Answers TYPE_ID for this class or its direct superclass; any other invoker class is resolved
     * by super.
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == MiscellaneousFormattedValueList.class
            || invokerClass == MiscellaneousFormattedValueList.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode() {
        // Exactly the base hash, since no attributes are added here.
        int code = super.hashCode();
        return code;
    }

    public MiscellaneousFormattedValueList copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * True when identical, or when the superclass comparison passes and the other object is also
     * this type; there are no further attributes to compare.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof MiscellaneousFormattedValueList) {
            equals = true;
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored result instead of validating
        // again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating so that a cycle back to this list does not recurse;
            // the details are stored only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Wraps the superclass error under TYPE_ID; this class adds no attribute, element or named
        // validation errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Always returns null because this class declares no attributes to validate.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public MiscellaneousFormattedValueList deepCopy(CopyContext context) {
        MiscellaneousFormattedValueList copy = new MiscellaneousFormattedValueList();
        // Only base attributes exist, so the copy is filled entirely by the superclass.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousFormattedValueList copy,
            CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // The pair of this and the compared object is the lookup key, so a given pair is diffed
        // once per context.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side gives only a null-ness delta: left FALSE for this list, right TRUE
            // for the null one.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                MiscellaneousFormattedValueList that = (MiscellaneousFormattedValueList) o;

                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // When the superclass reports no attribute deltas, delta stays null and nothing is
                // stored.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MiscellaneousFormattedValueList that,
            DeltaContext context) {
        // Only base attributes are diffed, and no class policy is looked up because there are no
        // own attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Lists only the base attributes, with items last; every constant reports support for every
     * NMVersion.
     */
    public static enum Attributes implements Versioned {
        id,
        description,
        customisable,
        customisationPath,
        useCases,
        items;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine
        extends MiscellaneousList.Engine
    {

        /**
         * Singleton built for this concrete class, flagged not abstract and final.
         */
        public static final MiscellaneousFormattedValueList.Engine instance =
            new MiscellaneousFormattedValueList.Engine(MiscellaneousFormattedValueList.class, false, true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            // Only base initialisation runs; this class registers no attribute engines of its own.
            super.initialise();

        }

        public MiscellaneousFormattedValueList create() {
            // Factory for an empty instance.
            return new MiscellaneousFormattedValueList();
        }
    }
}
