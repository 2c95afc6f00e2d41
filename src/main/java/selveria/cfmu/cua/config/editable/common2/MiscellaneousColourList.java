/*
 * Models a miscellaneous list whose items are colour values; it declares no attributes beyond
 * those of MiscellaneousList<ColourValue>. Each operation hands the inherited state to the
 * superclass and adds only checks tied to this type's identity. Validation results are stored in
 * the ValidateContext per object, and deltas in the DeltaContext per pair of compared objects, so
 * repeated or cyclic visits reuse earlier results. The nested Engine keeps one static instance
 * describing this class as concrete and final.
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

/**
 * Class type representing: Miscellaneous Colour List
 */
public final class MiscellaneousColourList extends MiscellaneousList<ColourValue> {
    //---------------------------------------------------------------------------
    // Class version
    //---------------------------------------------------------------------------
    private static final long serialVersionUID = 1L;
    //---------------------------------------------------------------------------
    // Type id and delta id
    //---------------------------------------------------------------------------
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_MiscellaneousColourList";
    /**
     * Returns the fixed TYPE_ID, which delta matches against the other object's id.
     */
    public String typeId() {
        return TYPE_ID;
    }
    /**
     * Identity, not content, serves as the delta id.
     */
    public Object deltaId() {
        return this;
    }
    /**
     * Answers with TYPE_ID when the invoker is this class or its direct superclass
     * MiscellaneousList; for any other invoker class the superclass decides.
     */
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass != MiscellaneousColourList.class) && (invokerClass != MiscellaneousColourList.class.getSuperclass())) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }
    //---------------------------------------------------------------------------
    // Overridden Object methods
    //---------------------------------------------------------------------------
    /** @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // With no own fields, the hash comes from the superclass unchanged.
        int code = super.hashCode();

        return code;
    }
    //---------------------------------------------------------------------------
    // Copy and Equality methods
    //---------------------------------------------------------------------------
    /**
     * Copy <code>this</code> and IEM descendants.
     * Returns a copy of <code>this</code>
     */
    public MiscellaneousColourList copy() {
        // Each call makes a new IEM copy context, so no copy state is shared between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // A reference to the same object is equal without further work.
        boolean equals = (this == o);
        // Requires the superclass to find the inherited attributes equal first and the other
        // object to be a MiscellaneousColourList; no own attributes remain to compare.
        if (!equals && super.deepEquals(o, context) && (o instanceof MiscellaneousColourList)) {
            equals = true;
        }
        return equals;
    }

    //---------------------------------------------------------------------------
    // Supported version methods
    //---------------------------------------------------------------------------
    /**
     * @see selveria.cfmu.common.em.Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        // Supported by every version.
        return true;
    }
    /**
     * Lists the attribute names of this type, inherited ones included; each is supported by every
     * version.
     */
    public enum Attributes implements Versioned {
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
    //---------------------------------------------------------------------------
    // Validation methods
    //---------------------------------------------------------------------------
    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(ValidateContext, NMVersion)
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // Null stands for no error.
        ClassTypeValidationError error = null;
		// Reuses the stored result for an object already visited in this context rather than
		// validating it again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking before validating keeps a reference cycle back to this object from
			// validating it again.
			context.setVisited(this);
			error = validateClass(context, version);
			// Saved so that later visits in this context reuse the result.
			context.setVisitedDetails(this, error);
		}
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // No own attributes exist, so this is null.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Combines the superclass error with the attribute errors under this type id; the other
        // two arguments are null because this type adds no element or per-context errors.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Returns null, which stands for no attribute errors, as this type declares no attributes.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }
    //---------------------------------------------------------------------------
    // Deep copy methods
    //---------------------------------------------------------------------------
    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext)
     */
    public MiscellaneousColourList deepCopy(CopyContext context) {
        // The copy starts as a new empty instance for deepCopyAttributes to fill.
        MiscellaneousColourList copy = new MiscellaneousColourList();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(MiscellaneousColourList copy, CopyContext context) {
        // Everything copied is inherited state.
        super.deepCopyAttributes(copy, context);
    }
    //---------------------------------------------------------------------------
    // Delta related methods
    //---------------------------------------------------------------------------
    /** 
     * @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Null means no difference.
        ClassTypeDelta delta = null;
        // Results are cached per pair of objects, so the same pair compared again in one context
        // returns the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Against a null object the delta records only null-ness, left false and right true.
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
                // The cast is valid because the type ids matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MiscellaneousColourList) o, context);
                // A null list means the objects do not differ, and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is cached.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    /**
     * Compares only the inherited attributes, since this class adds none.
     */
    protected List<AttributeDelta> deltaAttributes(MiscellaneousColourList that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
    //---------------------------------------------------------------------------
    // Engine definition
    //---------------------------------------------------------------------------
    public static final class Engine extends MiscellaneousList.Engine {
        // static instance
        public static final Engine instance = new Engine(MiscellaneousColourList.class, false, true);  // type is not abstract, is final

        /**
         * The flags tell whether the described type is abstract and whether it is final; the
         * static instance passes false and true.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Adds no attribute engines beyond the superclass's.
         */
        protected void initialise() {
            super.initialise();
        }

        /**
         * Builds an empty instance of the described type.
         */
        public MiscellaneousColourList create() {
            return new MiscellaneousColourList();
        }
    }
}
