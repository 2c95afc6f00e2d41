/*
 * Holds seven flight attributes and gives them the model-object services of deep equality, deep
 * copy, validation and field-by-field difference. Each service walks the fields in the same fixed
 * order and hands each field to its matching attribute engine on the static Engine.instance
 * singleton, which Engine.initialise fills with one type engine per field. Validation and delta
 * record each visited object or object pair in the caller's context, so a repeat visit returns the
 * stored result instead of recomputing it. The one primitive field, minLineUp, carries a separate
 * null flag that every service reads alongside its value.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Name: SwapFlight
 * <p/>
 * Description: Interface definition to support the "SWAPS" procedure.
 */

public class SwapFlight
    implements ModelClass
{

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared with the other object's typeId in delta, and used as the key
     * that looks up a class delta policy in deltaAttributes.
     */
    public final static String TYPE_ID = "_atfcm_SwapFlight";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the object itself, so delta identity is this instance rather than any field value.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class and answers the same TYPE_ID as typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Constants follow the same order as the fields, and deltaAttributes uses them as keys to ask
     * a class delta policy which attributes to compare and with which algorithm.
     */
    public enum Attributes implements Versioned
    {

        aircraftId,
        adepId,
        iobd,
        minLineUp,
        slotForced,
        desiredCto,
        desiredCtot;

        /**
         * Every constant is reported as supported by every version, so no attribute is filtered
         * out by version here.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    /**
     * Answers true for every version, which keeps the unsupported-version branch in validateClass
     * from being taken unless a subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public void setAircraftId(String _aircraftId)
    {
        this._aircraftId = _aircraftId;
    }

    public String getAircraftId()
    {
        return _aircraftId;
    }

    private String _aircraftId;

    public void setAdepId(String _adepId)
    {
        this._adepId = _adepId;
    }

    public String getAdepId()
    {
        return _adepId;
    }

    private String _adepId;

    public void setIobd(DateTime _iobd)
    {
        this._iobd = _iobd;
    }

    public DateTime getIobd()
    {
        return _iobd;
    }

    private DateTime _iobd;

    /**
     * Storing a value also clears the null flag; for example, setMinLineUp(0) makes
     * isMinLineUpNull() false and getMinLineUp() return 0.
     */
    public void setMinLineUp(int _minLineUp)
    {
        this._minLineUp = _minLineUp;
        this._minLineUpNull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is set, which is the state of a
     * freshly created instance until setMinLineUp is called.
     */
    public int getMinLineUp()
    {
        if (_minLineUpNull)
        {
            throw new UndefinedPrimitiveFieldException("minLineUp");
        }
        return _minLineUp;
    }

    /**
     * Only sets the flag; the previous int stays in _minLineUp and is still copied by
     * deepCopyAttributes, but equality, validation and delta all receive the flag with it.
     */
    public void setMinLineUpNull()
    {
        this._minLineUpNull = true;
    }

    public boolean isMinLineUpNull()
    {
        return this._minLineUpNull;
    }

    private int _minLineUp;
    /**
     * Starts true so a new instance treats minLineUp as absent rather than as 0.
     */
    private boolean _minLineUpNull = true;

    public void setSlotForced(StatusYesNo _slotForced)
    {
        this._slotForced = _slotForced;
    }

    public StatusYesNo getSlotForced()
    {
        return _slotForced;
    }

    private StatusYesNo _slotForced;

    public void setDesiredCto(DateTime _desiredCto)
    {
        this._desiredCto = _desiredCto;
    }

    public DateTime getDesiredCto()
    {
        return _desiredCto;
    }

    private DateTime _desiredCto;

    public void setDesiredCtot(DateTime _desiredCtot)
    {
        this._desiredCtot = _desiredCtot;
    }

    public DateTime getDesiredCtot()
    {
        return _desiredCtot;
    }

    private DateTime _desiredCtot;

    /**
     * Computes the hash code consistent with our equals method.
     */
    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, so the result never depends on the mutable fields and does
        // not change after an object is placed in a hash-based collection.
        int code = 0;
        return code;
    }

    /**
     * Performs deep equality, i.e, equality on state, of two objects, using an
     * IEM {@link EqualsContext}.
     *
     * @param o The object to compare against.
     */
    public final boolean equals(Object o)
    {
        // Only ComplexModelObject arguments reach the deep comparison, and deepEquals then
        // requires a SwapFlight; anything else, including null, gives false. A fresh IEM
        // EqualsContext is built for each call.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates the state of this object against the {@link ValidationContext#DEFAULT} context.
     * Only the latest validation rules ({@link selveria.cfmu.common.em.Parameter} constraints)
     * are applied.
     *
     * @param role an contextual name to give to the role played by the object in the enclosing context.
     * @return a validation error object ({@link ValidationError#getRole()}) of this error will be <code>role</code>.
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Delegates with CURRENT_VERSION, so this overload applies the rules of the version fixed
        // in that constant.
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Validates the state of this object against the {@link ValidationContext#DEFAULT} context.
     * Only the validation rules of the given version are applied.
     *
     * @param role an contextual name to give to the role played by the object in the enclosing context.
     * @return a validation error object ({@link ValidationError#getRole()}) of this error will be <code>role</code>.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a new IEM context in the DEFAULT validation context carrying the role, so no
        // visited state is shared with earlier calls.
        return validate(new ValidateContext(ExchangeModelType.IEM,
            ValidationContext.DEFAULT, role), version);
    }

    /**
     * Validates the state of this object within the given context.
     * Only the latest validation rules ({@link selveria.cfmu.common.em.Parameter} constraints)
     * are applied.
     *
     * @param context allows context of the validation to be stored.  See also {@link selveria.cfmu.common.iem.validation.ValidationContext}.
     * @return the validation error if the object is invalid, otherwise <code>null</code>
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context, so objects it has already visited return their stored
        // result.
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        // Uses a fresh IEM DeltaContext, so nothing visited in an earlier comparison is reused.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public SwapFlight copy()
    {
        // Starts a fresh IEM CopyContext, so the copy shares no visited state with other copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Identity short-circuits the field checks; otherwise the argument must be a SwapFlight
        // and the && chain stops at the first field whose engine reports a difference.
        boolean equals = (this == o);
        if (!equals && o instanceof SwapFlight)
        {

            SwapFlight that = (SwapFlight) o;

            // minLineUp is passed with both the value and the null flag of each side, while every
            // other field passes only its reference.
            equals = Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
                && Engine.instance._adepId.deepEquals(this._adepId, that._adepId, context)
                && Engine.instance._iobd.deepEquals(this._iobd, that._iobd, context)
                && Engine.instance._minLineUp.deepEquals(this._minLineUp, this._minLineUpNull, that._minLineUp,
                    that._minLineUpNull, context)
                && Engine.instance._slotForced.deepEquals(this._slotForced, that._slotForced, context)
                && Engine.instance._desiredCto.deepEquals(this._desiredCto, that._desiredCto, context)
                && Engine.instance._desiredCtot.deepEquals(this._desiredCtot, that._desiredCtot, context) ;

        }
        return equals;
    }

    /**
     * Validate this object according to the <code>context</code>.
     * 
     * @param context allows context of the validation to be stored; this is used
     *        in the determination of the validation mode to execute.
     * @param version the version to validate this model object against.
     * @return a validation error object ({@link ValidationError#getRole()}) of 
     * this error will be <code>role</code>.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A context that has already seen this object returns the stored error, so a shared or
        // cyclic object graph is not validated twice.
        if (context.wasVisited(this))
        {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marking visited before validateClass runs means a cycle back to this object takes
            // the first branch instead of recursing again; the error, possibly null, is stored
            // afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * Validates this object according to the class-level aspects. This is invoked from the
     * {@link #validate(ValidateContext, NMVersion)} method once it has determined that
     * this object has not already been validated.
     * <p/>
     * Sub-classes may extend this method to perform additional class leve validations, after
     * having performed the validation defined by this method.
     *
     * @return the validation error if the object is invalid, otherwise <code>null</code>
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A class-level error is built only when isSupportedBy fails, carrying version.format(3)
        // as the unsupported version text.
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute checks still run when the version is unsupported, so both kinds of error can
        // reach the result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // No element-level or named errors are produced here, so those two arguments are null and
        // only the class error and attribute list go to ClassTypeEngine.add with typeId().
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null and is threaded through AttributeEngine.add once per field, in
        // declaration order, each call receiving the previous result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adepId.validate(_adepId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iobd.validate(_iobd, context, version));
        // minLineUp also passes its null flag, so its engine receives the unset state and not just
        // the stale int.
        errors = AttributeEngine.add(errors, Engine.instance._minLineUp.validate(_minLineUp, _minLineUpNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._slotForced.validate(_slotForced, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._desiredCto.validate(_desiredCto, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._desiredCtot.validate(_desiredCtot, context, version));

        return errors;
    }

    /**
     * Overrides the {@link ModelObject#deepCopy(CopyContext)} implementation.
     */
    public SwapFlight deepCopy(CopyContext context)
    {
        // Starts from a new instance whose minLineUp flag is then overwritten by
        // deepCopyAttributes.
        SwapFlight copy = new SwapFlight();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Protected so a subclass copy can reuse these field copies; each non-primitive field goes
     * through its attribute engine with the shared context and is cast back to the field type.
     */
    protected void deepCopyAttributes(SwapFlight copy, CopyContext context)
    {
        copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(this._aircraftId, context);
        copy._adepId = (String) Engine.instance._adepId.deepCopy(this._adepId, context);
        copy._iobd = (DateTime) Engine.instance._iobd.deepCopy(this._iobd, context);
        // The primitive and its flag are copied directly rather than through an engine, keeping an
        // unset value unset in the copy.
        copy._minLineUp = _minLineUp;
        copy._minLineUpNull = _minLineUpNull;
        copy._slotForced = (StatusYesNo) Engine.instance._slotForced.deepCopy(this._slotForced, context);
        copy._desiredCto = (DateTime) Engine.instance._desiredCto.deepCopy(this._desiredCto, context);
        copy._desiredCtot = (DateTime) Engine.instance._desiredCtot.deepCopy(this._desiredCtot, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair of this object and o is the memo key, so comparing the same two objects again
        // within one context returns the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Recording the pair before computing keeps a cycle from re-entering this branch.
            context.setVisited(identityPair);
            // A null argument gives a null-delta whose left side is false and right side true,
            // meaning only the right side is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects of a different type are reported by their two type ids only; no
                // attribute is compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only when the type ids match. A null list means no attribute
                // differed, so delta stays null.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((SwapFlight) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as details, so an equal pair leaves just the visited
            // mark in the context.
            if(delta != null)
            {
               context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SwapFlight that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy for TYPE_ID every attribute is compared with the default algorithm;
        // with one, only the attributes the policy contains are compared, each with the algorithm
        // the policy assigns it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {

            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adepId.delta(this._adepId, that._adepId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iobd.delta(this._iobd, that._iobd, context));
            // An unset minLineUp is boxed as null, so an unset value and a set 0 reach the engine
            // as null versus 0 rather than as two equal ints.
            deltas = AttributeEngine.add(deltas, Engine.instance._minLineUp.delta(this._minLineUpNull?null:this._minLineUp, that._minLineUpNull ? null : that._minLineUp, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._slotForced.delta(this._slotForced, that._slotForced, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._desiredCto.delta(this._desiredCto, that._desiredCto, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._desiredCtot.delta(this._desiredCtot, that._desiredCtot, context));

        }
        else
        {
            // Reassigned for each attribute the policy contains; its value is read only in the
            // branch that set it.
            TypeDeltaAlgorithm algorithm;

            // Example: a policy containing only iobd and desiredCtot yields at most two attribute
            // deltas, whatever the other five fields hold.
            if (classPolicy.containsAttribute(Attributes.aircraftId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adepId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._adepId.delta(this._adepId, that._adepId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iobd))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobd);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._iobd.delta(this._iobd, that._iobd, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.minLineUp))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minLineUp);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._minLineUp.delta(this._minLineUpNull ? null : this._minLineUp, that._minLineUpNull ? null : that._minLineUp, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.slotForced))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.slotForced);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._slotForced.delta(this._slotForced, that._slotForced, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.desiredCto))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.desiredCto);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._desiredCto.delta(this._desiredCto, that._desiredCto, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.desiredCtot))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.desiredCtot);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._desiredCtot.delta(this._desiredCtot, that._desiredCtot, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Holds one attribute engine per field, used by every SwapFlight instance through the static
     * singleton.
     */
    public static class Engine
        extends ClassEngine
    {

        /**
         * Created once when the class is initialised, with isAbstract and isFinal both false; its
         * attribute fields stay null until initialise has run.
         */
        public final static Engine instance = new Engine(SwapFlight.class, false, false);
        public AttributeEngine<Attributes> _aircraftId;
        public AttributeEngine<Attributes> _adepId;
        public AttributeEngine<Attributes> _iobd;
        public AttributeEngine<Attributes> _minLineUp;
        public AttributeEngine<Attributes> _slotForced;
        public AttributeEngine<Attributes> _desiredCto;
        public AttributeEngine<Attributes> _desiredCtot;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass set-up runs before any attribute engine is built.
            super.initialise();
     
            // One set instance is passed to all seven attribute engines, so they share the same
            // affecting-contexts collection.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Each block builds one attribute engine from a default type engine and two empty
                // maps, so no per-context type engine or optionality override is registered for
                // any field.
                TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId,
                    false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            } 
            {
                TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _adepId = new AttributeEngine<Attributes>(Attributes.adepId, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            } 
            {
                // iobd, desiredCto and desiredCtot each get their own ClassTypeEngine over the
                // DateTime engine.
                TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _iobd = new AttributeEngine<Attributes>(Attributes.iobd, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            } 
            {
                TypeEngine defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // minLineUp is the only attribute given true as the second argument, and also the
                // only field held as a primitive with a null flag.
                _minLineUp = new AttributeEngine<Attributes>(Attributes.minLineUp, true, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            } 

            {
                // slotForced is handled as an enumeration through the StatusYesNo engine.
                TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _slotForced = new AttributeEngine<Attributes>(Attributes.slotForced, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            } 
            {
                TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _desiredCto = new AttributeEngine<Attributes>(Attributes.desiredCto, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            } 
            {
                TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _desiredCtot = new AttributeEngine<Attributes>(Attributes.desiredCtot, false, defaultEngine,
                    contextualEngines, contextualOptionality, affectingContexts);
            } 
        }

        /**
         * Returns an empty instance with every reference field null and minLineUp unset.
         */
        public SwapFlight create()
        {
            return new SwapFlight();
        }

    }

}
