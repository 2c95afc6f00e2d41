package selveria.cfmu.mcdm.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Root of the element family listed in Discriminator. Its only attribute is uuid, and its
 * equality, copying, deltas and validation go through Engine.instance.
 */
public class MCDMElement implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * An enumeration of the possible discriminator values.
     */
    public enum Discriminator {
        /**
         * Constant names must match the type ids returned by typeId(Class), because
         * discriminator() looks them up with valueOf.
         */
        mcdm_MCDMElement,
        mcdm_MCDMHotspot,
        mcdm_MCDMMeasure,
        mcdm_MCDMFlight,
        mcdm_MCDMFlightDetails 
    }


    public static Discriminator discriminator(MCDMElement value) {
        // valueOf throws IllegalArgumentException for a type id not listed here. A null value
        // throws NullPointerException.
        return Discriminator.valueOf(value.typeId(MCDMElement.class));
    }

    public static final String TYPE_ID = "mcdm_MCDMElement";

    private String _uuid;

    /**
     * @see ModelObject#typeId()
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * @see ModelObject#deltaId()
     */
    public Object deltaId() {
        return this;
    }

    /**
     * @see ModelClass#typeId(Class)
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setUuid(String _uuid) {
        this._uuid = _uuid;
    }

    public String getUuid() {
        return _uuid;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0. Equality is by uuid content and uuid is mutable, so only a
        // constant hash always agrees with equals.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only another MCDMElement, or this object itself, can be equal. Anything else, including
        // null, gives false.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Version used when the caller gives none, i.e. 24.0.0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});


    /**
     * Validates this object against the <code>DEFAULT</code> {@link ValidationContext validation context} and the default version of the NM.
     *
     * @param role the required role for instance of this type, <code>null</code> is permitted.
     * @return the result of the validation, <code>null</code> if no errors were found.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validates this object against the <code>DEFAULT</code> {@link ValidationContext validation context}.
     *
     * @param role the required role for instance of this type, <code>null</code> is permitted.
     * @param version The version to validate against
     * @return the result of the validation, <code>null</code> if no errors were found.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Compares this object with another model object (passed in as {@code 'o'}). The type of each object instance may be different, i.e. there may
     * be a model substitution on one side. The type identifiers of both objects, therefore, need not match. In the case where they do NOT
     * match, a delta is created to signal the type difference, and the returned delta will NOT continue to delta the internals of this object.
     *
     * @param o the object to compare with
     * @return a delta <b>from</b> this <b>to</b> o, null if this and o are the same.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MCDMElement copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;

        if (!equals && o instanceof MCDMElement) {
            MCDMElement that = (MCDMElement) o;

            // Equality depends on uuid alone, as judged by its attribute engine.
            equals = Engine.instance._uuid.deepEquals(this._uuid, that._uuid, context);
        }

        return equals;
    }


    /**
     * Validates this object against the given validation context.
     *
     * @param context the current validation context.
     * @return the result of the validation, <code>null</code> if no errors were found.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Cached result on revisit. The mark is set before validateClass so cycles terminate.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    /**
     * Validates this object's fields. Classes that subclass this one should override this method as appropriate.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true here, so this fires only if a subclass overrides it.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // uuid is the only attribute validated.
        errors = AttributeEngine.add(errors, Engine.instance._uuid.validate(this._uuid, context, version));
        
        return errors;
    }

    /**
     * Creates a deep copy of this object.
     *
     * @return A deep copy of this object
     */
    @Override
    public MCDMElement deepCopy(CopyContext context) {
        // This always builds a plain MCDMElement, so a subclass must override deepCopy to keep its
        // own type.
        MCDMElement copy = new MCDMElement();
    	deepCopyAttributes(copy, context);
    	return copy;
    }

    /**
     * Deep copies the attributes declared by this class into the given copy.
     */
    protected void deepCopyAttributes(MCDMElement copy, CopyContext context) {
        // The engine returns an untyped copy, hence the cast.
        copy._uuid = (String) Engine.instance._uuid.deepCopy(this._uuid, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Left FALSE and right TRUE mark this side non-null and the other side null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MCDMElement) o, context);

                // A null list means the uuids match and no delta is returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only real deltas are stored. An equal pair is marked visited with no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(MCDMElement that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // Without a policy for this type, uuid is compared with the default algorithm. With one,
        // uuid is compared only if the policy lists it.
        if (classPolicy == null) {
        	deltas = AttributeEngine.add(deltas, Engine.instance._uuid.delta(this._uuid, that._uuid, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.uuid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uuid);
        		deltas = AttributeEngine.add(deltas, Engine.instance._uuid.delta(this._uuid, that._uuid, algorithm, context));
            }
        }

        return deltas;
    }

    public enum Attributes implements Versioned {
        /**
         * Key for the delta policy lookups, supported in every version.
         */
        uuid;


        /**
         * @see Versioned#isSupportedBy(NMVersion)
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * @see Versioned#isSupportedBy(NMVersion)
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Static validation engine. An instance of this class is used to perform all validation of objects of this class that can be achieved using only static
     * data within them.
     */
    public static class Engine extends ClassEngine {
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }
    
        /**
         * Initialise this engine with the validation rules for this class.
         */
        @Override
        protected void initialise() {
            super.initialise();
        
            // uuid
            {
                final Attributes attribute = Attributes.uuid;
                // uuid is a plain string attribute with no per-context overrides.
                final TypeEngine typeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                // Unlike MCDMDataReply, the context set here belongs to this attribute alone.
                final HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationContext = new HashSet<>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
                _uuid = new AttributeEngine<>(attribute, false, typeEngine, contextualEngines, contextualOptionality, validationContext);
            }
            
        }
    
        /**
         * The single engine every MCDMElement method reads _uuid from.
         */
        public static final Engine instance = new Engine(MCDMElement.class, false, false);
        public AttributeEngine<Attributes> _uuid;

        @Override
        public MCDMElement create() {
            return new MCDMElement();
        }
    
    }
    
}
