/*
 * Models a date-and-time element that adds no attributes of its own on top of AbstractDate, so
 * copying, hashing, equality, validation and delta work defer to the superclass and then wrap or
 * filter the result for this type. Validation and delta both record each object or object pair in
 * the supplied context before doing work, so a repeated visit returns the stored result instead of
 * recursing again. The nested Engine singleton builds empty instances for factory use, and the
 * Attributes enum lists a single constant that every version supports.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.AbstractDate;

import java.util.List;
import java.util.Map;

// Class dateAndHms is defined as FINAL.
public final class dateAndHms
    extends AbstractDate
{

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier for this model element (_atfcm_dateAndHms)
     */
    public final static String TYPE_ID = "_atfcm_dateAndHms";

    /**
     * @see ModelObject
     */
    @Override
    public String typeId()
     {
        return TYPE_ID;
    }

    /**
     * @see ModelObject#deltaId()
     */
    @Override
    public Object deltaId() {
        // Returns this same instance; the cast changes only the static type to ModelObject.
        return ModelObject.class.cast(this);
    }

    /**
     * @see ModelObject is TYPE_ID returned unless a sub-type invokes this method with a better type identifier.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the caller is this class or its direct superclass AbstractDate; any
        // other invoker class is passed up to the superclass implementation.
        if (invokerClass == dateAndHms.class ||
            invokerClass == dateAndHms.class.getSuperclass())  {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

     
    @Override
    public int hashCode() {
        // Uses the superclass hash unchanged, which stays consistent with deepEquals because this
        // class has no extra fields to compare.
        int code = super.hashCode();
        return code;
    }

    /** 
     * Return a copy of this instance.
     */
    @Override
    public dateAndHms copy() {
        // Each call builds a fresh IEM CopyContext, so no copy bookkeeping is shared with other
        // copy operations.
        return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
    }

     
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without calling the superclass. Otherwise the superclass
        // comparison must pass first, and then o must also be a dateAndHms. For example, another
        // AbstractDate subtype with equal inherited values still gives false.
        boolean result = this == o;
        if(!result) {
            result = super.deepEquals(o, context);
            if(!result){
                return false;
            }
            result = (o instanceof dateAndHms);
        }
        return result;
    }

    /**
     * @see EmElement#validate(ValidateContext, NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns the error stored the first time, which may be null, instead of
        // validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // The object is marked as visited before validateClass runs, so a validation that
            // reaches this object again stops at the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        // This class has no attributes of its own, so the attribute list is null. The element
        // errors and the error map are null too, and only the superclass error reaches
        // ClassTypeEngine.add.
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }
    private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    /**
     * @see ComplexModelObject#deepCopy(CopyContext)
     */
    @Override
    public dateAndHms deepCopy(final CopyContext context) {
        // The new instance starts empty, and deepCopyAttributes then fills in the inherited
        // attributes; nothing else needs copying.
        dateAndHms copy = new dateAndHms();

        deepCopyAttributes(copy, context);
        return copy;
    }
    protected void deepCopyAttributes(dateAndHms copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
	 * @see ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject object, final DeltaContext context) {

        ClassTypeDelta delta = null;
        // Visits are keyed by the (this, object) pair, so comparing this object with different
        // partners is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null partner yields a delta whose null flag is false on the left and true on the
            // right: this side exists and the other side does not.
            if (object == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(object.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(object.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // When the type ids match, the attributes are compared. A null list from
                // deltaAttributes leaves delta null, which means no difference.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((dateAndHms)object, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a non-null delta, so equal pairs mark the pair as
            // visited without storing anything.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(final dateAndHms object, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(object, context);
        return deltas;
    }


    /**
     * Enumeration of the attributes of dateAndHms.
     */
    public enum Attributes implements Versioned
    {

        /**
         * time is the sole attribute constant, and its isSupportedBy returns true for every
         * version.
         */
        time(
            ) ;

        Attributes() {
        }

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

     
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class is reported as supported by every NMVersion.
        return true;
    }


    /**
     * Static Engine instance providing low level functionality specific for ModelObject subclass dateAndHms.
     * This is the static engine required for factory operations of this class.
     */
     
    public final static class Engine
        extends AbstractDate.Engine
    {

        /**
         * The single shared engine is built with isAbstract false and isFinal true, which matches
         * this non-abstract final class.
         */
        public static final Engine instance = new Engine(dateAndHms.class, false, true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        /**
         * @see selveria.cfmu.common.em.engine.ModelObjectEngine#create
         */
        @Override
        public dateAndHms create() {
            // Returns a new instance from the no-argument constructor, with no attributes set.
            return new dateAndHms();
        }

    }

}
