package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.EM_Void;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.VoidTypeEngine;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <em>
 * _atfcm_OptionalOriginator <br/>
 * This choice provide a way to specify an optional originator.
 * </em>
 */
public final class OptionalOriginator
 implements ModelUnion {

    private static final long serialVersionUID = 1L;

    /**
     * The Runtime Type ID of this union's type.
     */
    public static final String TYPE_ID = "_atfcm_OptionalOriginator";

    /**
     * Exactly one choice is active, named by _discriminant; each setter clears the other choice
     * fields, so at most the active one is non-null.
     */
    private OptionalOriginatorType _discriminant;
    private EM_Void _NONE;
    private AirNavigationUnitNetworkAddress _ANU_NETWORK_ADDRESS;
    private String _ANU_IDENTIFIER;

    /**
     * Returns the runtime Type ID of this union's type.
     *
     * @return the runtime Type ID.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the delta identifier of this model object.
     *
     * @return the delta identifier.
     */
    public Object deltaId() {
        // The object itself is its delta identity, so delta matching goes by reference rather than
        // by content.
        return this;
    }

    /**
     * Returns the runtime Type ID of this union's type and the
     * Class that is the target scope of the View.  This allows
     * to map the context to a different TypeId.
     *
     * @param invokerClass is the target scope of the view.
     * @return the runtime Type ID.
     */
    public String typeId( Class<?> invokerClass) {
        // The invoker class is ignored; every view sees the same type ID.
        return typeId();
    }

    /**
     * Returns the union discriminant indicating which choice is currently set.
     *
     * @return the discriminant or null if undefined.
     */
    public OptionalOriginatorType getDiscriminant() {
        // Null until one of the setters has been called, and deepCopy carries a null discriminant
        // over unchanged.
        return _discriminant;
    }

    /**
     * Sets this union with the OptionalOriginator NONE choice.
     */
    public void setNONE() {
        // Only the other two fields are cleared here; _NONE itself is not assigned.
        _discriminant = OptionalOriginatorType.NONE;
        _ANU_NETWORK_ADDRESS= null;
        _ANU_IDENTIFIER= null;
    }

    /**
     * Gets the EM_Void or throws an IllegalUnionAccessException if the choice is not NONE.
     *
     * @return the choice EM_Void
     * @throws selveria.cfmu.common.em.IllegalUnionAccessException if the choice is not NONE.
     */
    public EM_Void getNONE() {
        if (_discriminant != OptionalOriginatorType.NONE) {
            throw new IllegalUnionAccessException(
                OptionalOriginatorType.NONE, _discriminant);
        }
        return _NONE;
    }

    /**
     * Sets this union with the OptionalOriginator ANU_NETWORK_ADDRESS choice.
     *
     * @param _ANU_NETWORK_ADDRESS can not be null.
     */
    public void setANU_NETWORK_ADDRESS(AirNavigationUnitNetworkAddress _ANU_NETWORK_ADDRESS) {
        // A null address is rejected before any state changes, so a failed call leaves the
        // previous choice intact.
        if (_ANU_NETWORK_ADDRESS == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        _discriminant = OptionalOriginatorType.ANU_NETWORK_ADDRESS;
        this._ANU_NETWORK_ADDRESS = _ANU_NETWORK_ADDRESS;
        _NONE= null;
        _ANU_IDENTIFIER= null;
    }

    /**
     * Gets the AirNavigationUnitNetworkAddress or throws an IllegalUnionAccessException if the choice is not ANU_NETWORK_ADDRESS.
     *
     * @return the choice AirNavigationUnitNetworkAddress
     * @throws selveria.cfmu.common.em.IllegalUnionAccessException if the choice is not ANU_NETWORK_ADDRESS.
     */
    public AirNavigationUnitNetworkAddress getANU_NETWORK_ADDRESS() {
        if (_discriminant != OptionalOriginatorType.ANU_NETWORK_ADDRESS) {
            throw new IllegalUnionAccessException(
                OptionalOriginatorType.ANU_NETWORK_ADDRESS, _discriminant);
        }
        return _ANU_NETWORK_ADDRESS;
    }

    /**
     * Sets this union with the OptionalOriginator ANU_IDENTIFIER choice.
     *
     * @param _ANU_IDENTIFIER can be null.
     */
    public void setANU_IDENTIFIER(String _ANU_IDENTIFIER) {
        // Unlike the address setter, null is accepted: the discriminant becomes ANU_IDENTIFIER
        // with a null value.
        _discriminant = OptionalOriginatorType.ANU_IDENTIFIER;
        this._ANU_IDENTIFIER = _ANU_IDENTIFIER;
        _NONE= null;
        _ANU_NETWORK_ADDRESS= null;
    }

    /**
     * Gets the String or throws an IllegalUnionAccessException if the choice is not ANU_IDENTIFIER.
     *
     * @return the choice String
     * @throws selveria.cfmu.common.em.IllegalUnionAccessException if the choice is not ANU_IDENTIFIER.
     */
    public String getANU_IDENTIFIER() {
        if (_discriminant != OptionalOriginatorType.ANU_IDENTIFIER) {
            throw new IllegalUnionAccessException(
                OptionalOriginatorType.ANU_IDENTIFIER, _discriminant);
        }
        return _ANU_IDENTIFIER;
    }

    /**
     * This method calculates the hashcode of this union taking into
     * account its currently chosen field.
     */
    @Override
    public int hashCode() {
        // Only the chosen field contributes, so an unset union, NONE and a null ANU_IDENTIFIER all
        // hash to 0.
        int code = 0;
        if (_discriminant != null) {
            switch (_discriminant) {
                case NONE :
                    code = _NONE != null ? _NONE.hashCode() : 0;
                    break;
                case ANU_NETWORK_ADDRESS :
                    code = _ANU_NETWORK_ADDRESS != null ? _ANU_NETWORK_ADDRESS.hashCode() : 0;
                    break;
                case ANU_IDENTIFIER :
                    code = _ANU_IDENTIFIER != null ? _ANU_IDENTIFIER.hashCode() : 0;
                    break;
            }
        }
        return code;
    }

    /**
     * Tests if the specified object is deeply equal to this union.
     *
     * @param o the object to compare with.
     * @return true if this object is same to the specified object, false otherwise.
     * @see #hashCode()
     */
    @Override
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed on, but deepEquals only returns true for the same
        // instance or another OptionalOriginator.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Data model version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] {24, 0, 0});

    /**
     * Validate this union object against its constraints with the current
     * version of the data model. The method can return the validation
     * errors found in this object or null if there is none.
     *
     * @param role Role of the model object being validated.
     * @return A validation error object, containing any errors found
     *         while validating this object and any sub-complex model
     *         objects.
     */
    public final UnionTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this union object against its constraints with the specified
     * version of the exchange model. The method can return the validation
     * errors found in this object or null if there is none.
     *
     * @param role Role of the model object being validated.
     * @param version Version of the data model.
     * @return A validation error object, containing any errors found
     *         while validating this object and any sub-complex model
     *         objects.
     */
    public final UnionTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(
                            ExchangeModelType.IEM,
                            ValidationContext.DEFAULT,
                            role),
                        version);
    }

    /**
     * Validate this union object against its constraints with the current
     * version of the data model. The method can return the validation
     * errors found in this object or null if there is none.
     *
     * @param context the ValidationContext and role.
     * @return A validation error object, containing any errors found
     *         while validating this object and any sub-complex model
     *         objects.
     */
    public UnionTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Calculate the delta between this object and the specified object
     * using the default comparison settings. If the delta is null, then
     * there are no differences between the two objects.
     *
     * @param o the object to be compared with this one.
     * @return  a delta detailing the differences between this
     *          object and the specified object.
     */
    public final UnionTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Copy this Complex Model Object into a new Complex Model Object.
     * @return a new Complex Model Object.
     */
    public OptionalOriginator copy() {
        CopyContext cc = new CopyContext(ExchangeModelType.IEM);
        return (OptionalOriginator) deepCopy(cc);
    }

    /**
     * Compares this object with the specified object for
     * <code>deep equality</code>.
     *
     * @param o the object to be compared with this one.
     * @param context contains any state information being maintained.
     * @return true if the specified object recursively equals this object.
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject,
     *      EqualsContext).
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal without inspecting any field.
        boolean equals = this == o;
        if (!equals && o instanceof OptionalOriginator) {
            OptionalOriginator that = (OptionalOriginator) o;
            // Different choices are never equal, even if both values are null.
            if (_discriminant == that._discriminant) {
                if (_discriminant == null) {
                    // neither union has a choice set
                    equals = true;
                } else {
                    switch (_discriminant) {
                        case NONE :
                            equals = Engine.instance._NONE.deepEquals(_NONE, that._NONE, context);
                            break;
                        case ANU_NETWORK_ADDRESS :
                            equals = Engine.instance._ANU_NETWORK_ADDRESS.deepEquals(_ANU_NETWORK_ADDRESS, that._ANU_NETWORK_ADDRESS, context);
                            break;
                        case ANU_IDENTIFIER :
                            equals = Engine.instance._ANU_IDENTIFIER.deepEquals(_ANU_IDENTIFIER, that._ANU_IDENTIFIER, context);
                            break;
                        default :
                            // Only reached by an OptionalOriginatorType constant that has no case
                            // above.
                            equals = true;
                            break;
                    }
                }
            }
        }
        return equals;
    }

    /**
     * Traverse and validate this union and all contained fields
     * against any data model constraints.
     *
     * @param context the ValidationContext and role.
     * @param version the version of the data model.
     * @return A validation error object, containing any errors found
     *         while validating this object and any sub-complex model
     *         objects.
     */
    public UnionTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {
        UnionTypeValidationError error = null;
        // Results are cached per object in the context, so a union shared within one graph is
        // validated only once.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so a cycle that leads back here reads the cached
            // details instead of recursing again.
            context.setVisited(this);
            error = validateUnion(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Traverse this union to validate it against the specified NM Data
     * Model version.
     *
     * @param context the ValidationContext and role.
     * @param version the version of the data model.
     */
    protected UnionTypeValidationError validateUnion(
            ValidateContext context,
            NMVersion version) {

        UnionTypeValidationError error = null;
        // isSupportedBy returns true for every version, so this error is not raised by this class
        // itself.
        if (!isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, version);

        String [] emElementErrorsStr =
                        null;

        // The final flag tells the engine whether no choice was set.
        return UnionTypeEngine.add(
                typeId(),
                error,
                choiceValidationError,
                (_discriminant == null),
                emElementErrorsStr);
    }

    /**
     * Traverse this union's choice to validate it against the specified
     * NM Data Model version.
     *
     * @param context the ValidationContext and role.
     * @param version the version of the data model.
     * @return Returns the ChoiceValidationError or null if there are no errors.
     */
    private ChoiceValidationError validateChoice(
            ValidateContext context,
            NMVersion version) {

        ChoiceValidationError error = null;
        if (_discriminant != null) {

            // A choice unsupported by the version is reported as such, and its value is then not
            // validated.
            if (!_discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }
            else {
                switch (_discriminant) {
                    case NONE :
                        error = Engine.instance._NONE.validate(_NONE, context, version);
                        break;
                    case ANU_NETWORK_ADDRESS :
                        error = Engine.instance._ANU_NETWORK_ADDRESS.validate(_ANU_NETWORK_ADDRESS, context, version);
                        break;
                    case ANU_IDENTIFIER :
                        error = Engine.instance._ANU_IDENTIFIER.validate(_ANU_IDENTIFIER, context, version);
                        break;
                }
            }
        }
        return error;
    }

    /**
     * Deep copy this union object to a new instance of the same type.
     *
     * @param context contains any state information being maintained.
     * @return a copy of the specified object
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext)
     */
    public OptionalOriginator deepCopy(CopyContext context) {

        OptionalOriginator copy = new OptionalOriginator();
        // The discriminant is copied as is, so an unset union copies to an unset union.
        copy._discriminant = _discriminant;

        deepCopyChoice(copy, context);

        return copy;
    }

    /**
     * Deep copy this union's choice fields into the specified copy.
     *
     * @param copy of the object to be copied.
     * @param context contains any state information being maintained.
     */
    private void deepCopyChoice(OptionalOriginator copy, CopyContext context) {
        // All three fields are copied whatever the choice; the inactive ones are null, provided
        // only the setters have changed them.
        copy._NONE = (EM_Void) Engine.instance._NONE.
                deepCopy(_NONE, context);
        copy._ANU_NETWORK_ADDRESS = (AirNavigationUnitNetworkAddress) Engine.instance._ANU_NETWORK_ADDRESS.
                deepCopy(_ANU_NETWORK_ADDRESS, context);
        copy._ANU_IDENTIFIER = (String) Engine.instance._ANU_IDENTIFIER.
                deepCopy(_ANU_IDENTIFIER, context);
    }

    /**
     * Compare this object to the specified object. If the
     * UnionChoiceType of this union is different to that of
     * the passed in object, a delta is returned detailing the
     * differences. If the union choice type has remained the same,
     * the mechanism returns a ChoiceDelta for the type returned
     * by the real field (specified by the union choice type).
     *
     * @param o the object to be compared with this one.
     * @param context contains any state information being maintained.
     * @return a delta detailing the differences between this
     *          object and the specified object, or null if
     *          there are no differences.
     */
    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {

        UnionTypeDelta delta = null;
        // Visits are keyed by the (this, o) pair, so the same pair compared again within one
        // context reuses the earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // Test for null and type id first.
            if (o == null) {
                // Left is this object, which is never null; right is the missing argument.
                delta = new UnionTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                /*report TypeId delta*/
                delta = new UnionTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                OptionalOriginator that = (OptionalOriginator) o;
                // Test discriminant

                EnumTypeDelta discriminantDelta =
                        Engine.instance._discriminant.delta(getDiscriminant(), that.getDiscriminant(), context);
                // When the choices differ, only the discriminant change is reported; the field
                // values are not compared.
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();

                    delta.setDiscriminantDelta(discriminantDelta);

                } else {
                    // Test for choice delta.
                    ChoiceDelta choiceDelta = deltaChoice(that, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);

                    }
                }
            }

            // Only non-null deltas are cached; when nothing differs, a repeat lookup returns null
            // from the visited check.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }

        return delta;
    }

    /**
     * Compares the chosen field's type for delta.
     *
     * @param that the object to be compared with this one.
     * @param context contains any state information being maintained.
     * @return a ChoiceDelta object or null if the chosen field matches.
     */
    private ChoiceDelta deltaChoice(OptionalOriginator that, DeltaContext context) {
        ChoiceDelta delta = null;
        // Test user fields
        if (_discriminant != null) {
            switch (_discriminant) {
                case NONE :
                    delta = Engine.instance._NONE.delta(_NONE, that._NONE, context);
                    break;
                case ANU_NETWORK_ADDRESS :
                    delta = Engine.instance._ANU_NETWORK_ADDRESS.delta(_ANU_NETWORK_ADDRESS, that._ANU_NETWORK_ADDRESS, context);
                    break;
                case ANU_IDENTIFIER :
                    delta = Engine.instance._ANU_IDENTIFIER.delta(_ANU_IDENTIFIER, that._ANU_IDENTIFIER, context);
                    break;
            }
        }
        return delta;
    }

    /**
     * Returns true if and only if this union is supported by the specified NM
     * Data Model.
     *
     * @param version the version of the data model.
     * @return true if and only if this union is supported.
     */
    public boolean isSupportedBy(NMVersion version) {

        // Supported by every data model version.
        return true;
    }

    /**
     * The Engine for this Complex Model Union type.
     */
    public final static class Engine
            extends UnionEngine { 
        /**
         * The single instance of the Engine for this type.
         */
        public static final Engine instance;

        static {
            // Built in a static initialiser so that Engine.instance is set before any union method
            // uses it.
            instance = new Engine(OptionalOriginator.class);
        }

        public EnumTypeEngine _discriminant;

        public ChoiceEngine<OptionalOriginatorType> _NONE;
        public ChoiceEngine<OptionalOriginatorType> _ANU_NETWORK_ADDRESS;
        public ChoiceEngine<OptionalOriginatorType> _ANU_IDENTIFIER;

        protected Engine(Class<?> type) {
            super((Class) type);
        }

        protected void initialise() {
            // One set shared by all three choice engines.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            _discriminant = new EnumTypeEngine(OptionalOriginatorType.Engine.instance);

            // Each ChoiceEngine keeps the engine and map that are current when it is built, so
            // defaultEngine must be set before each choice is constructed.
            TypeEngine defaultEngine = new VoidTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            _NONE = new ChoiceEngine<OptionalOriginatorType>
                    (OptionalOriginatorType.NONE, defaultEngine, contextualEngines, affectingContexts);

            defaultEngine = new ClassTypeEngine(AirNavigationUnitNetworkAddress.Engine.instance);
            // A fresh map for each choice, so that contextual engines added for one choice do not
            // apply to the others.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            _ANU_NETWORK_ADDRESS = new ChoiceEngine<OptionalOriginatorType>
                    (OptionalOriginatorType.ANU_NETWORK_ADDRESS, defaultEngine, contextualEngines, affectingContexts);

            // The identifier is checked through the AirNavigationUnitId typedef engine, not as a
            // plain string.
            defaultEngine = new TypedefTypeEngine(AirNavigationUnitIdEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            _ANU_IDENTIFIER = new ChoiceEngine<OptionalOriginatorType>
                    (OptionalOriginatorType.ANU_IDENTIFIER, defaultEngine, contextualEngines, affectingContexts);
        }

        /**
         * Create an instance of the type supported by this engine.
         *
         * @return a new instance.
         */
        public OptionalOriginator create() {
            return new OptionalOriginator();
        }
    }
}
