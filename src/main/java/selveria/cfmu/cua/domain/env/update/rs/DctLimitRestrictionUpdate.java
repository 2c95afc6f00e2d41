/*
 * Models a restriction update type that adds no attributes of its own to
 * AbstractRestrictionUpdate, so each operation is the inherited behaviour plus a check of this
 * type. Equality needs the superclass comparison to pass and the other object to be this type,
 * while copying and attribute deltas come entirely from the superclass. Validation contributes no
 * attribute errors of its own. Validation and delta computation still mark visits in their
 * contexts so cyclic graphs reuse stored results, and delta separates a null other side and a
 * differing type id before any attribute comparison.
 */
package selveria.cfmu.cua.domain.env.update.rs;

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

public class DctLimitRestrictionUpdate extends AbstractRestrictionUpdate {
        
    private static final long serialVersionUID = 1L;

        
    public static final String TYPE_ID = "_env_update_rs_DctLimitRestrictionUpdate";
        
    

    /**
     * Type ids this type or a subclass may report; discriminator throws IllegalArgumentException
     * for an id not listed here.
     */
    public static enum Discriminator {
        _env_update_rs_DctLimitRestrictionUpdate,
        _env_update_rs_FraDctLimitRestrictionUpdate
    }

    public static DctLimitRestrictionUpdate.Discriminator discriminator(
        final DctLimitRestrictionUpdate value) {
        // Passing this class as the invoker makes a plain instance answer TYPE_ID, while an
        // overriding subclass can answer its own id.
        return DctLimitRestrictionUpdate.Discriminator.valueOf(
            value.typeId(DctLimitRestrictionUpdate.class));
    }

    public String typeId() {
        return TYPE_ID;
    }

    @Override public Object deltaId() { return this; }

    // This is used on static type instances to get type_ids which MAY be in the subclass
    public String typeId(final Class<?> invokerClass) {
        // Answers TYPE_ID for this class or its direct superclass AbstractRestrictionUpdate, and
        // defers to the superclass for any other invoker.
        return (invokerClass != DctLimitRestrictionUpdate.class &&
                invokerClass != DctLimitRestrictionUpdate.class.getSuperclass()) ?
                super.typeId(invokerClass) : TYPE_ID;
    }

    @Override
    public int hashCode() {
        // The value is exactly the superclass hash.
        int code = super.hashCode();
        return code;
    }

    @Override
    public DctLimitRestrictionUpdate copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        // Identity gives true at once; otherwise the superclass comparison must pass and o must be
        // this type, so the result is true only when both hold.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DctLimitRestrictionUpdate) {
                equals = true;
            }
        }
        return equals;
    }


    @Override
    public ClassTypeValidationError validate(ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit within the same context returns the details stored the first time instead
        // of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // put this before recursive step, so that cycles don't result in infinite loop
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(
        ValidateContext context, final NMVersion version) {
        final ClassTypeValidationError error =
            super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // The merge receives the superclass errors and a null attribute list, since this class
        // checks no attributes of its own.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                   emElementErrorsStr, validationErrorsStr);
    }    

    private static List<AttributeValidationError> validateAttributes(
        ValidateContext context, final NMVersion version) {
        // Always null, as this class has no attributes of its own to check.
        final List<AttributeValidationError> errors = null;
        return errors;
    }
    
    
    public DctLimitRestrictionUpdate deepCopy(CopyContext context) {
        // The new object is populated by deepCopyAttributes, which copies only inherited
        // attributes.
        final DctLimitRestrictionUpdate copy = new DctLimitRestrictionUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DctLimitRestrictionUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keys the visit on the (this, o) pair so the same pair met again reuses the first result.
        IdentityPair<ModelObject> identityPair = new  IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null other side gives a delta whose null flag goes from false here to true on the
            // other side.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((DctLimitRestrictionUpdate)o, context);
                // A null list leaves the delta null; a non-null list, even an empty one, yields a
                // delta with this type id.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored for reuse.
            if (delta != null) { context.setVisitedDetails(identityPair, delta); }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final DctLimitRestrictionUpdate that, DeltaContext context) {
        // Differences come entirely from the inherited attributes.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Every name here is an inherited attribute; none belongs to this class alone, and each
     * reports support for any version.
     */
    public enum Attributes implements Versioned {
            uuid
            , uid
            , bid
            , states;

        public boolean isSupportedBy(NMVersion version) { return true; } 
    }
        
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

        
    public static class Engine extends AbstractRestrictionUpdate.Engine {
    
        /**
         * The singleton engine for this type; it sets up no attribute engines beyond those the
         * superclass engine creates.
         */
        public static final Engine instance = new Engine(DctLimitRestrictionUpdate.class, false, false);
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }
    
        public DctLimitRestrictionUpdate create() {
            // Builds an instance carrying only default inherited state.
            return new DctLimitRestrictionUpdate();
        }
    }
}
