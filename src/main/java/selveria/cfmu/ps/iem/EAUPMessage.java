/*
 * Adds a single EAup payload to the message attributes inherited from ESBMessage and implements
 * equality, validation, deep copy and delta for it. Each operation first runs the superclass step
 * for the inherited attributes, then applies the attribute engine held in the static
 * Engine.instance to _eaup. Validation and delta results are memoized in the caller's context,
 * keyed on this object or on a (this, other) identity pair, so revisiting an object returns the
 * stored result instead of recursing. The methods read Engine.instance._eaup, which is only
 * assigned in Engine.initialise, so that must have run before they are used.
 */
package selveria.cfmu.ps.iem;

import selveria.cfmu.airspace.iem.fua.EAup;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final
    class EAUPMessage
    extends ESBMessage
{
    private static final long serialVersionUID = 1L;

    /**
     * ESBMessage.discriminator looks this string up by exact name, so it has to stay equal to the
     * Discriminator constant ps_EAUPMessage.
     */
    public final static String TYPE_ID = "ps_EAUPMessage";
    /**
     * May be null; null is handed to the attribute engine unchanged in every operation.
     */
    private EAup _eaup;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identity, so two distinct but deep-equal messages are still
     * distinct delta subjects.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Example: discriminator calls typeId(ESBMessage.class); ESBMessage is this class's
     * superclass, so the result is ps_EAUPMessage and Discriminator.valueOf maps it to that
     * constant.
     */
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == EAUPMessage.class)
            || (invokerClass == EAUPMessage.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass);
    }


    public EAUPMessage()
    {
    }


    public void setEaup(EAup eaup)
    {
        _eaup = eaup;
    }


    public EAup getEaup()
    {
        return _eaup;
    }


    // Model Class Implementation

	@Override
	public int hashCode()
	{
		// The superclass value is the constant 0, so every message gets the same hash, which stays
		// consistent with the deep equals whatever the attributes hold.
		int code = super.hashCode();

		return code;
	}

    /**
     * Uses a fresh IEM CopyContext, so nothing is shared with any other copy operation.
     */
    public EAUPMessage copy()
    {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * The identity check skips all work when both sides are the same object; otherwise the
     * inherited attributes must match before _eaup is compared.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context))
        {
            // Another ESBMessage subclass with equal inherited attributes fails this test, so
            // equals stays false.
            if (o instanceof EAUPMessage)
            {
                EAUPMessage that = (EAUPMessage) o;
                equals = Engine.instance._eaup
                    .deepEquals(_eaup, that._eaup, context);
            }
        }
        return equals;
    }


    /**
     * The object is marked visited before validateClass runs, so a reference cycle that comes back
     * to it takes the first branch instead of recursing; the computed error is stored afterwards
     * for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            @SuppressWarnings("unchecked")
            ClassTypeValidationError detail =
                (ClassTypeValidationError)context.getVisitedDetails(this);
            error = detail;
        }
        else
        {
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass adds the inherited attribute errors; because typeId() is virtual, they
        // are already filed under ps_EAUPMessage rather than ps_ESBMessage.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the superclass error with this class's attribute errors under the same type id;
        // no element or named validation errors are supplied here.
        error = (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // The list starts as null, and add folds in the eaup result, so one call decides what this
        // method returns.
        errors = AttributeEngine.add(errors,
            Engine.instance._eaup.validate(_eaup, context, version));

        return errors;
    }

    /**
     * Creates an empty instance, then fills it through the deepCopyAttributes chain, superclass
     * attributes first.
     */
    public EAUPMessage deepCopy(CopyContext context)
    {
        EAUPMessage copy = new EAUPMessage();
        this.deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(
        EAUPMessage copy, CopyContext context)
    {
        // The superclass copies id, topic, originator, and the timestamp value together with its
        // null flag.
        super.deepCopyAttributes(copy, context);
        // Passing the same context along lets the engine copy the EAup through that context.
        copy._eaup = (EAup) Engine.instance._eaup.deepCopy(_eaup, context);
    }


    /**
     * Returns a ClassTypeDelta for a null other side, for a type mismatch, or for differing
     * attributes, and null when the attributes match.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Memo key is the ordered pair, so delta(a, b) and delta(b, a) are recorded separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before computing so a cycle back to the same pair stops here.
            context.setVisited(identityPair);

            if (o == null)
            {
                // The left side is this non-null object and the right side is missing, hence left
                // false and right true.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!TYPE_ID.equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EAUPMessage) o, context);
                // A null list means no attribute differed, so delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(TYPE_ID);
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null result is not stored in the visited details, although the pair remains marked
            // visited.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(
        EAUPMessage that, DeltaContext context)
    {
        // Inherited attribute deltas come first, computed under the superclass's own policy key.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
            .getPolicy(EAUPMessage.TYPE_ID);
        // Without a policy for this type, eaup is compared with its default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._eaup
                    .delta(_eaup, that._eaup, context));
        }
        else
        {
            // With a policy, eaup is compared only if the policy lists it, and then with the
            // algorithm the policy assigns.
            if (classPolicy.containsAttribute(Attributes.eaup))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.eaup);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._eaup
                        .delta(_eaup, that._eaup, algorithm, context));
            }
        }
        return deltas;
    }


    // nested types




    public enum Attributes
        implements selveria.cfmu.common.em.Versioned
    {
        /**
         * Lists the inherited attributes as well as eaup, but this class's engine builds an
         * attribute engine only for eaup.
         */
        id,
        topic,
        timestamp,
        originator,
        eaup;

        /**
         * Every attribute is accepted for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

    }

    /**
     * Always true, so the superclass validation never reports an unsupported version for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }




    /**
     * Created as concrete and final; it inherits the engines for id, topic, timestamp and
     * originator and adds one for eaup.
     */
    public final static class Engine
        extends ESBMessage.Engine
    {
        public final static selveria.cfmu.ps.iem.EAUPMessage.Engine instance =
            new selveria.cfmu.ps.iem.EAUPMessage.Engine(EAUPMessage.class, false, true);

        /**
         * Assigned in initialise; public so the message methods can reach it through instance.
         */
        public AttributeEngine<Attributes> _eaup;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass engines for the inherited attributes are built before the eaup
            // engine.
            super.initialise();


            {
                // An empty set of its own, not shared with the superclass attribute engines.
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // Nested class engine that delegates to the EAup engine singleton.
                TypeEngine defaultEngine =
                    new ClassTypeEngine(EAup.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // No contextual engines or optionality overrides are registered, so the default
                // engine serves every validation context.
                _eaup = new AttributeEngine<Attributes>(
                    Attributes.eaup, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }


        }

        /**
         * Returns an empty message; the engine can instantiate this type because it is not
         * abstract.
         */
        public EAUPMessage create()
        {
            return new EAUPMessage();
        }

    }


}
