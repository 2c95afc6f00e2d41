/*
 * Model object holding a Sign and a TimeHHMM value, with IEM-mode equality, validation, deep copy
 * and delta computation. Every operation goes through the two AttributeEngine fields of the static
 * Engine.instance. The sign is handled by an enum engine built on Sign.Engine.instance, and the
 * value by a class engine built on TimeHHMM.Engine.instance. Validation and delta cache results in
 * their context, keyed by this object or by the compared pair, so repeated visits reuse the first
 * result. An optional ClassDeltaPolicy under TYPE_ID selects which of the two attributes a delta
 * covers.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.TimeHHMM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class ShiftHourMinute
    implements ModelClass
{

    /**
     * Keys for the two attributes; they name the entries a ClassDeltaPolicy may contain and
     * identify each AttributeEngine.
     */
    public static enum Attributes implements Versioned
    {
        sign,
        value;


        // language specific methods

        public boolean isSupportedBy(NMVersion version)
        {
            // No attribute is restricted by version.
            return true;
        }
    }


    /**
     * Ignores its argument and accepts every version, so validateClass never gets a version error
     * from this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }


    /**
     * Class type identifier.
     */
    public static final String TYPE_ID = "_flight_shared_ShiftHourMinute";

    //----- Model Class API -----


    public String typeId ()
    {
        // TYPE_ID is also compared with the other object's typeId in delta and used as the policy
        // key in deltaAttributes.
        return TYPE_ID;
    }

    public Object deltaId()
    {
        // The instance itself serves as the delta identity.
        return this;
    }

    public String typeId (Class<?> invokerClass)
    {
        // Ignores invokerClass and answers TYPE_ID.
        return typeId();
    }


    //----- Model specific methods -----

    public void setSign(Sign _sign)
    {
        // No check is made here; a null sign is only judged when validate runs.
        this._sign = _sign;
    }


    public Sign getSign()
    {
        return _sign;
    }


    public void setValue(TimeHHMM _value)
    {
        // Keeps the given TimeHHMM reference; the object is not copied.
        this._value = _value;
    }


    public TimeHHMM getValue()
    {
        return _value;
    }



    /**
     * Sign of the shift.
     */
    private Sign _sign;


    /**
     * Handled by a ClassTypeEngine over TimeHHMM.Engine.instance in every attribute operation.
     */
    private TimeHHMM _value;

    //----- object API -----

    @Override
    public int hashCode ()
    {
        // The constant 0 keeps hashCode consistent with equals for any sign and value.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals (Object o)
    {
        // Non-ComplexModelObject arguments, null included, return false; the rest go to deepEquals
        // with a new IEM EqualsContext.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals ((ComplexModelObject) o,
                               new EqualsContext (ExchangeModelType.IEM));
        }
        return false;
    }

    //----- IEM support -----

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion (new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate (String role)
    {
        // Uses CURRENT_VERSION with the DEFAULT validation context and the given role.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate (String role, NMVersion version)
    {
        return validate (new ValidateContext (ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context)
    {
        // Supplies CURRENT_VERSION when the caller passes a context without a version.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta (ModelObject o)
    {
        // Each call starts from a newly built IEM DeltaContext.
        return delta (o, new DeltaContext (ExchangeModelType.IEM));
    }

    @Override
    public ShiftHourMinute copy ()
    {
        // Deep copy with a newly built IEM CopyContext.
        return deepCopy (new CopyContext (ExchangeModelType.IEM));
    }

    public boolean deepEquals (ComplexModelObject o,
                               EqualsContext context)
    {
        // The identical object is equal without any attribute comparison.
        boolean equals = this == o;

        if (!equals && o instanceof ShiftHourMinute)
        {
            ShiftHourMinute that = (ShiftHourMinute) o;
            // The sign is compared first, and the value is compared only when the signs match.
            equals = Engine.instance._sign.deepEquals(_sign, that._sign, context) &&
                     Engine.instance._value.deepEquals(_value, that._value, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns what was recorded the first time.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Set before validating, so a cycle leading back here hits the cached branch rather
            // than recursing.
            context.setVisited(this);
            error = validateClass (context, version);
            // A null error is recorded too, so the repeat visit also returns null.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy decides whether a version error is created before the attribute errors are
        // merged into it.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes (context, version);
        String[]                       emElementErrorsStr           = null;
        Map<String, List<ValidationError>> validationErrorsStr      = null;

        // Merges the possible version error with the attribute errors under TYPE_ID; no element or
        // named errors are passed.
        error = ClassTypeEngine.add (typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Sign is validated before value, and both use the same context and version.
        errors = AttributeEngine.add(errors, Engine.instance._sign.validate(_sign, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));

        return errors;
    }

    @Override
    public ShiftHourMinute deepCopy (CopyContext context)
    {
        // The new instance starts with null attributes until deepCopyAttributes fills it.
        ShiftHourMinute copy = new ShiftHourMinute();

        deepCopyAttributes (copy, context);

        return copy;
    }

    protected void deepCopyAttributes (ShiftHourMinute copy, CopyContext context)
    {
        // The casts restore the attribute types from the engines' Object results, and both copies
        // share one CopyContext.
        copy._sign = (Sign) Engine.instance._sign.deepCopy(_sign, context);
        copy._value = (TimeHHMM) Engine.instance._value.deepCopy(_value, context);

    }

    @Override
    public ClassTypeDelta delta (ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The pair (this, o) is the cache key, so each partner gets its own entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Comparing with null records only a null delta, left false for this object and right
            // true for the missing one.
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
                // Mismatched type ids record the two ids, this one on the left, and skip the
                // attribute comparison.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match; a null list keeps delta null, meaning both
                // attributes compared equal.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ShiftHourMinute) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is copied into a same-sized array before it is attached.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // An absent delta is not stored, so an equal pair has no recorded details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes (ShiftHourMinute that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Looks up the policy for this class by TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(ShiftHourMinute.TYPE_ID);

        // With no policy, sign and value are both compared using default algorithms.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._sign.delta(_sign, that._sign, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
        }
        else
        {
            // A policy compares only the attributes it lists, with its own algorithm for each;
            // listing only value, for example, ignores any sign change.
            if (classPolicy.containsAttribute(ShiftHourMinute.Attributes.sign))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ShiftHourMinute.Attributes.sign);
                deltas = AttributeEngine.add(deltas, Engine.instance._sign.delta(_sign, that._sign, algorithm, context));
            }

            if (classPolicy.containsAttribute(ShiftHourMinute.Attributes.value))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(ShiftHourMinute.Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Supplies the per-attribute engines used by every model method above.
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Built once, when the class is initialised, as neither abstract nor final.
         */
        public static final Engine instance = new Engine (ShiftHourMinute.class, false, false);

        public AttributeEngine<Attributes> _sign;
        public AttributeEngine<Attributes> _value;

        protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super ((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise ()
        {
            // Lets ClassEngine finish its own setup before the attribute engines are built.
            super.initialise();

            // shared by all attribute engines of this class
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
            // One set instance is handed to both attribute engines and is shared by them.
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Engine for sign
            TypeEngine defaultEngine_sign = new EnumTypeEngine (Sign.Engine.instance);
            // Neither attribute registers context-specific engines or presence rules; both maps
            // stay empty.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_sign = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_sign = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
           _sign = new AttributeEngine<Attributes> (Attributes.sign, false, defaultEngine_sign, contextualEngines_sign, contextualOptionality_sign, affectingContexts);
            // Engine for value
            TypeEngine defaultEngine_value = new ClassTypeEngine (TimeHHMM.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines_value = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality_value = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
           // The value engine wraps the TimeHHMM class engine and shares the affectingContexts set
           // with the sign engine.
           _value = new AttributeEngine<Attributes> (Attributes.value, false, defaultEngine_value, contextualEngines_value, contextualOptionality_value, affectingContexts);
        }

        @Override
        public ShiftHourMinute create ()
        {
            // Produces a new instance with sign and value unset.
            return new ShiftHourMinute();
        }
    }
}
