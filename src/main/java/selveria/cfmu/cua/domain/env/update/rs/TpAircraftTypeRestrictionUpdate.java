/*
 * Concrete restriction-update model type that declares no attributes of its own and adds only its
 * type identifier, leaving inherited attribute handling to AbstractRestrictionUpdate. Copying
 * makes a fresh instance and has the superclass fill in the inherited attributes. Validation and
 * delta record each result in the caller's context, per object or per object pair, so a repeat
 * visit reuses the stored result instead of recomputing it. Equality, hashing and delta follow the
 * same rule: superclass state plus a type check. The nested Engine singleton lets the engine
 * framework create instances of this type.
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

/**
 * A TpAircraftTypeRestriction update type
 *
 */
public class TpAircraftTypeRestrictionUpdate extends AbstractRestrictionUpdate {

    private static final long serialVersionUID = 1L;
    /**
     * The type identifier, defined as {@value}
     */
    public static final String TYPE_ID = "_env_update_rs_TpAircraftTypeRestrictionUpdate";

    /**
     * {@inheritDoc}
     * The type identifier, defined as {@value #TYPE_ID}
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        return this;
    }
    
    /**
     * {@inheritDoc}
     * @see selveria.cfmu.common.em.ModelObject#typeId(java.lang.Class)
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns TYPE_ID when asked from this class or from its direct superclass, so a
        // discriminator lookup at the AbstractRestrictionUpdate level resolves to this type; a
        // query from any higher class is answered by the superclass.
        return ((invokerClass == TpAircraftTypeRestrictionUpdate.class) || 
                (invokerClass == TpAircraftTypeRestrictionUpdate.class.getSuperclass()))?
                TYPE_ID:super.typeId(invokerClass); 
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // There are no own fields to mix in, which keeps the hash consistent with deepEquals,
        // since that also compares only superclass state.
        int code = super.hashCode();
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TpAircraftTypeRestrictionUpdate copy(){
        // Each call builds a new IEM copy context, so nothing recorded during one copy carries
        // over to another.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context){
        // Beyond identity, equality needs matching superclass attributes and o being this type or
        // a subclass of it, so a sibling restriction type with the same inherited values is not
        // equal.
        boolean equals = (this == o);

        if(!equals && super.deepEquals(o, context) && (o instanceof TpAircraftTypeRestrictionUpdate)) {
            equals = true;
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit to the same object, for example through a cycle or a shared reference,
        // returns the stored error instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
       
        } else {
            // The object is marked visited before validateClass runs, so any recursion that
            // reaches it again finds the mark and does not descend a second time.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        final ClassTypeValidationError error = super.validateClass(context, version);
        // This list is always null, and the two extra arguments below are null too, so the
        // combined result carries only the superclass error under this type id.
        List<AttributeValidationError> attributeValidationErrorList =  validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates the attributes declared by this class; there are none, so no errors are returned
     */
    private static List<AttributeValidationError>  validateAttributes(ValidateContext context, NMVersion version) {
        // Null here means the class contributes no attribute errors.
        List<AttributeValidationError>  errors = null;
        return errors;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TpAircraftTypeRestrictionUpdate deepCopy(CopyContext context) {
        // The instance is created directly rather than through Engine.create, and then the
        // superclass copies the inherited attributes into it.
        final TpAircraftTypeRestrictionUpdate copy = new TpAircraftTypeRestrictionUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Calls {@link selveria.cfmu.common.em.engine.AttributeEngine#deepCopy(Object, CopyContext)} on attributes contained in this instance
     */
    protected void deepCopyAttributes(TpAircraftTypeRestrictionUpdate copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The memo key is the pair of this object and o, so comparing the same object against a
        // different partner produces a separate entry.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // When the other side is null, the delta records only nullness: left false for this
            // object and right true for the missing one.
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
                // This branch is reached only when the type ids match; a null list means no
                // attribute differs, so delta stays null.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((TpAircraftTypeRestrictionUpdate) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta [] attributeDeltas = new AttributeDelta [attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details, although the pair was already
            // marked visited above.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }
        return delta;
    }

    /**
     * Calls {@link selveria.cfmu.common.em.engine.AttributeEngine#delta(Object, Object, DeltaContext)} on attributes contained in this instance
     */
    protected List<AttributeDelta> deltaAttributes(TpAircraftTypeRestrictionUpdate that, DeltaContext context){
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }
    
    /**
     * Pseudo enum representing the attributes of a TpAircraftTypeRestrictionUpdate.
     * Attributes are not language keys - they should be programmatic constructs.
     */
    public enum Attributes implements Versioned{
        uuid,
        uid,
        bid,
        states
        ;
        
        /**
         * Every listed attribute is reported as supported for any NMVersion.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The type itself is treated as available in every NMVersion.
        return true;
    }
    
    /**
     * Engine inner class for the {@link TpAircraftTypeRestrictionUpdate} class
     */
    public static class Engine extends AbstractRestrictionUpdate.Engine {
        /**
         * The single shared engine is registered as neither abstract nor final, unlike the
         * abstract engines, whose create method throws.
         */
        public static final Engine instance = new Engine(TpAircraftTypeRestrictionUpdate.class, false, false);

        protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Instantiates the TpAircraftTypeRestrictionUpdate type engine
         */
        @Override
        protected void initialise() {
            super.initialise();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public TpAircraftTypeRestrictionUpdate create() {
            // The new instance is empty, and its inherited attributes are left to be filled by the
            // caller.
            return new TpAircraftTypeRestrictionUpdate();
        }
    }
}
