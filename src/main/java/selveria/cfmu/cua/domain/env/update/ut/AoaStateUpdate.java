package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Aoa unit state update.
 */
public class AoaStateUpdate extends ReducedUnitStateUpdate {
    private static final long serialVersionUID = 1L;

    /**
     * Type ID.
     */
    public static final String TYPE_ID = "_env_update_ut_AoaStateUpdate";

    //- -----------------------------------------------
    //- DATA MEMBERS
    //- -----------------------------------------------
    private StringUpdate _iata2Id;
    private StringUpdate _iata3Id;
    private StringUpdate _icao2Id;
    private DelayDelegationUpdate _delayDelegation;

    //- -----------------------------------------------
    //- Identification methods
    //- -----------------------------------------------
    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the delta id of the object, which is the object itself.
     *
     * @return this
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // A call from this class or from its direct superclass resolves to this type id. Any other
        // invoker class is passed up the hierarchy, so ancestors further up still get their own
        // ids.
        if (invokerClass == AoaStateUpdate.class || invokerClass == AoaStateUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else return super.typeId(invokerClass);
    }

    //- -----------------------------------------------
    //- Value setters and getters
    //- -----------------------------------------------
    /**
     * Sets value for iata2Id.
     *
     * @param iata2Id new value
     */
    public void setIata2Id(final StringUpdate iata2Id) {
        this._iata2Id = iata2Id;
    }

    /**
     * Returns value for iata2Id.
     *
     * @return iata2Id
     */
    public StringUpdate getIata2Id() {
        return _iata2Id;
    }

    /**
     * Sets value for iata3Id.
     *
     * @param iata3Id new value
     */
    public void setIata3Id(final StringUpdate iata3Id) {
        this._iata3Id = iata3Id;
    }

    /**
     * Returns value for iata3Id.
     *
     * @return iata3Id
     */
    public StringUpdate getIata3Id() {
        return _iata3Id;
    }

    /**
     * Sets value for icao2Id.
     *
     * @param icao2Id new value
     */
    public void setIcao2Id(final StringUpdate icao2Id) {
        this._icao2Id = icao2Id;
    }

    /**
     * Returns value for icao2Id.
     *
     * @return icao2Id
     */
    public StringUpdate getIcao2Id() {
        return _icao2Id;
    }

    /**
     * Sets value for delayDelegation.
     *
     * @param delayDelegation new value
     */
    public void setDelayDelegation(final DelayDelegationUpdate delayDelegation) {
        this._delayDelegation = delayDelegation;
    }

    /**
     * Returns value for delayDelegation.
     *
     * @return delayDelegation
     */
    public DelayDelegationUpdate getDelayDelegation() {
        return _delayDelegation;
    }

    //- -----------------------------------------------
    //- Object management and behaviour
    //- -----------------------------------------------
    /**
     * Provides the hash code of the super class.
     *
     * @return some hash code, has nothing to do with the equals method
     */
    @Override
    public int hashCode() {
        // None of the four local attributes is mixed in. Changing them leaves the hash code
        // unchanged.
        final int hash = super.hashCode();
        return hash;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AoaStateUpdate copy() {
        // Each call starts from a new IEM copy context. The cast holds because deepCopy always
        // builds an AoaStateUpdate.
        return (AoaStateUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares the inherited and the local attributes of <code>this</code> and <code>o</code>.
     *
     * @param o another ModelObject
     *
     * @return true if and only if all attributes match.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The superclass comparison runs before the instanceof test, and the test guards the cast
        // below. Local attributes are only compared once the inherited ones match.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof AoaStateUpdate) {
            final AoaStateUpdate that = (AoaStateUpdate)o;
            // The && chain stops at the first mismatch. Null handling for each attribute is left
            // to its attribute engine.
            equals =
                Engine.instance._iata2Id.deepEquals(_iata2Id, that._iata2Id, context) &&
                Engine.instance._iata3Id.deepEquals(_iata3Id, that._iata3Id, context) &&
                Engine.instance._icao2Id.deepEquals(_icao2Id, that._icao2Id, context) &&
                Engine.instance._delayDelegation.deepEquals(_delayDelegation, that._delayDelegation, context);
        }
        return equals;
    }

    //- -----------------------------------------------
    //- Validation related behaviour
    //- -----------------------------------------------
    /**
     * Validation behaviour.
     *
     * @param context validation context
     * @param version NM version
     *
     * @return may return null if no validation errors are found on <code>this</code>
     */
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion      version) {
        ClassTypeValidationError error = null;
        // A result cached for this object is returned without validating again. Shared or repeated
        // references are therefore validated once per context.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // The object is marked visited before its attributes are validated. A reference cycle
            // that leads back here then ends at the visited check instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // A null result is stored as well, so a later visit returns null without validating
            // again.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Validates only the local class characteristics.
     *
     * @param context validation context
     * @param version NM version
     *
     * @return validation class error data structure or null if no errors were found
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion      version) {
        // Superclass errors and local attribute errors are merged under this class's type id. This
        // class has no element-level or map-level errors to report.
        final ClassTypeValidationError error = super.validateClass(context, version);
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates only the local attributes. Does not traverse...
     *
     * @param context validation context
     * @param version NM version
     *
     * @return a list of attribute validation error elements.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion      version) {
        // The running list starts as null. Each call adds one attribute's result, in the order the
        // fields are declared.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._iata2Id.validate(_iata2Id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iata3Id.validate(_iata3Id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._icao2Id.validate(_icao2Id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._delayDelegation.validate(_delayDelegation, context, version));
        return errors;
    }

    //- -----------------------------------------------
    //- Copying behaviour
    //- -----------------------------------------------
    /**
     * {@inheritDoc}
     */
    public AoaStateUpdate deepCopy(final CopyContext context) {
        // The instance is created here rather than in deepCopyAttributes, so the copy always has
        // this runtime type.
        final AoaStateUpdate copy = new AoaStateUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Sets the state of <code>copy</code> to that of <code>this</code> using the corresponding <code>deepCopy</code> methods of
     * the relevant engines. Visit the engines for their details
     *
     * @param copy    a class of the same type as <code>this</code>
     * @param context the same as in {@link #deepCopy(CopyContext)}
     *
     * @see #deepCopy
     */
    protected void deepCopyAttributes(final AoaStateUpdate copy,
                                      final CopyContext    context) {
        // Inherited attributes are copied first. Each local field is then deep-copied by its own
        // attribute engine, whose result is cast back to the field type.
        super.deepCopyAttributes(copy, context);
        copy._iata2Id = (StringUpdate)Engine.instance._iata2Id.deepCopy(_iata2Id, context);
        copy._iata3Id = (StringUpdate)Engine.instance._iata3Id.deepCopy(_iata3Id, context);
        copy._icao2Id = (StringUpdate)Engine.instance._icao2Id.deepCopy(_icao2Id, context);
        copy._delayDelegation = (DelayDelegationUpdate)Engine.instance._delayDelegation.deepCopy(_delayDelegation, context);
    }

    /**
     * Compares itself with another object. A null <code>o</code> yields a null delta, a different type id yields a
     * type id delta, otherwise the attributes are compared.
     *
     * <p></p>
     * <dt>Note: visit the engines to see if they detect / ignore particular changes.</dt>
     *
     * @param o the object to compare with
     *
     * @return the new delta object or null, if no changes were detected
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are tracked per (this, o) pair. The same object compared against different
        // objects is recorded separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else {
            // The pair is marked visited before comparing. A cycle back to the same pair then
            // stops at the visited check.
            context.setVisited(identityPair);
            // The null delta reads left FALSE, right TRUE: this side is present and the other side
            // is null.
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
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AoaStateUpdate)o, context);
                // A null list means no attribute change was found, so delta stays null and the
                // method returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored. A pair without changes stays marked visited but has
            // no details recorded.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    /**
     * Deltas the attributes only.
     *
     * @param that given object
     *
     * @return list of attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes(final AoaStateUpdate that,
                                                   final DeltaContext   context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for this type id, all four local attributes are compared with their
        // default algorithms. Inherited attributes always come from the super call above, whatever
        // the policy.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._iata2Id.delta(_iata2Id, that._iata2Id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iata3Id.delta(_iata3Id, that._iata3Id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._icao2Id.delta(_icao2Id, that._icao2Id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._delayDelegation.delta(_delayDelegation, that._delayDelegation, context));
        } else {
            // An attribute the policy does not list is skipped entirely, so its changes are never
            // reported. A listed one is compared with the algorithm the policy gives for it.
            if (classPolicy.containsAttribute(Attributes.iata2Id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iata2Id);
                deltas = AttributeEngine.add(deltas, Engine.instance._iata2Id.delta(_iata2Id, that._iata2Id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iata3Id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iata3Id);
                deltas = AttributeEngine.add(deltas, Engine.instance._iata3Id.delta(_iata3Id, that._iata3Id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.icao2Id)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icao2Id);
                deltas = AttributeEngine.add(deltas, Engine.instance._icao2Id.delta(_icao2Id, that._icao2Id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.delayDelegation)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.delayDelegation);
                deltas = AttributeEngine.add(deltas, Engine.instance._delayDelegation.delta(_delayDelegation, that._delayDelegation, algorithm, context));
            }
        }
        return deltas;
    }

    //- -----------------------------------------------
    //- ENUMERATED CLASS ATTRIBUTES
    //- -----------------------------------------------
    /**
     * Enumerates the class attributes for AoaStateUpdate and inherited from this class/es.
     */
    public static enum Attributes implements Versioned {
        /**
         * The inherited attributes come first and the four local ones last. The local constants
         * are the keys used for the policy lookups in deltaAttributes.
         */
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        parentUnits,
        messageRequirement,
        oldIfpzInOut,
        passMessageToUnits,
        iata2Id,
        iata3Id,
        icao2Id,
        delayDelegation;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is supported by every NM version.
            return true;
        }
    }

    //- -----------------------------------------------
    //- VERSIONING
    //- -----------------------------------------------
    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(final NMVersion version) {
        // This type is supported by every NM version.
        return true;
    }

    //- -----------------------------------------------
    //- STATIC ENGINE(s)
    //- -----------------------------------------------
    /**
     * Engine holding the attribute engines of AoaStateUpdate.
     */
    public static class Engine extends ReducedUnitStateUpdate.Engine {
        //- -----------------------------------------------
        //- Static fields
        //- -----------------------------------------------
        public static final Engine instance =
            new Engine(AoaStateUpdate.class, false, false);

        //- -----------------------------------------------
        //- Attribute engines
        //- -----------------------------------------------
        public AttributeEngine<Attributes> _iata2Id;
        public AttributeEngine<Attributes> _iata3Id;
        public AttributeEngine<Attributes> _icao2Id;
        public AttributeEngine<Attributes> _delayDelegation;

        //- -----------------------------------------------
        //- Constructors
        //- -----------------------------------------------
        /**
         * Standard constructor.
         *
         * @param type       the handled type
         * @param isAbstract whether the type is abstract
         * @param isFinal    whether the type is final
         */
        protected Engine(final Class<?> type,
                         final boolean  isAbstract,
                         final boolean  isFinal) {
            super(type, isAbstract, isFinal);
        }

        //- -----------------------------------------------
        //- Initialisation
        //- -----------------------------------------------
        /**
         * Implements initialisation on component engines.
         */
        protected void initialise() {
            // Inherited attribute engines are set up before the local ones.
            super.initialise();
            // One affectingContexts set is shared by all four attribute engines. Each engine gets
            // its own default engine and its own contextual maps, so entries made for one
            // attribute do not appear in another.
            final HashSet<ValidationContext>          affectingContexts   = new HashSet<ValidationContext>();
            TypeEngine                                defaultEngine       = new ClassTypeEngine(StringUpdate.Engine.instance);
            Map<ValidationContext, TypeEngine>        contextualEngines   = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _iata2Id = new AttributeEngine(Attributes.iata2Id, true, defaultEngine,
                                           contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine        = new ClassTypeEngine(StringUpdate.Engine.instance);
            contextualEngines    = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _iata3Id = new AttributeEngine(Attributes.iata3Id, true, defaultEngine,
                                           contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine        = new ClassTypeEngine(StringUpdate.Engine.instance);
            contextualEngines    = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _icao2Id = new AttributeEngine(Attributes.icao2Id, true, defaultEngine,
                                           contextualEngines, contextualOptionality, affectingContexts);
            // delayDelegation is handled by the DelayDelegationUpdate engine rather than the
            // StringUpdate engine used by the three id attributes.
            TypeEngine                                defaultEngine2      = new ClassTypeEngine(DelayDelegationUpdate.Engine.instance);
            Map<ValidationContext, TypeEngine>        contextualEngines2  = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            _delayDelegation = new AttributeEngine(Attributes.delayDelegation, true, defaultEngine2,
                                                   contextualEngines2, contextualOptionality2, affectingContexts);
        }

        //- -----------------------------------------------
        //- Behaviour
        //- -----------------------------------------------
        /**
         * Creates an 'empty' instance of this type.
         *
         * @return a new instance of this type of object with all attributes nulled.
         */
        public AoaStateUpdate create() {
            // All four local attributes of the new instance are null.
            return new AoaStateUpdate();
        }

    }

}
