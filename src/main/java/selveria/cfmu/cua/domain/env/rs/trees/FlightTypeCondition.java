/*
 * Models a tree condition that holds one FlightType value and supports deep copy, deep equality,
 * validation and delta computation for it. Each operation runs the Condition superclass step
 * first. It then passes _value to the AttributeEngine held by the static Engine singleton, so that
 * engine must be initialised before any operation runs. Validation and delta results are cached in
 * the supplied context, keyed by the object or by the pair of compared objects, so an object
 * reached more than once in one pass is processed once.
 */
package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

public class FlightTypeCondition extends Condition
{

    private static final long serialVersionUID = 1L;

    /**
     * Identifies this class in typeId, in errors built by ClassTypeEngine.add, and as the key for
     * looking up a delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_rs_trees_FlightTypeCondition";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Uses the instance itself as the delta identity rather than a value derived from its
     * attributes.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID for this class and for its direct superclass Condition, and defers any other
     * class to Condition; for example Condition.class yields TYPE_ID here instead of Condition's
     * own answer.
     */
    public String typeId(Class<?> invokerClass)
    {
        if(invokerClass == FlightTypeCondition.class || invokerClass == FlightTypeCondition.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * Starts as null and changes only through setValue or deepCopyAttributes; no method here
     * checks it for null, so null handling is left to the attribute engine.
     */
    private FlightType _value;

    /**
     * Defines all possible class attributes for a particular version of the exchange model
     */
    public static enum Attributes implements Versioned
    {
        value;

        /**
         * Reports support for every version, so a version check never excludes this attribute.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public void setValue(FlightType _value)
    {
        this._value = _value;
    }

    public FlightType getValue()
    {
        return _value;
    }

    /**
     * Uses only the superclass hash; _value does not contribute, so conditions that differ only in
     * flight type hash alike.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }


    /**
     * Each call starts a fresh IEM copy context, so no copy state is shared between separate
     * calls.
     */
    public FlightTypeCondition copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Returns true at once when both references are the same object. Otherwise the superclass
     * attributes must match and o must be a FlightTypeCondition before _value is compared through
     * the attribute engine with the same context.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            equals = super.deepEquals(o, context) && o instanceof FlightTypeCondition;

            if (equals)
            {
                FlightTypeCondition that = (FlightTypeCondition)o;

                equals = Engine.instance._value.deepEquals(_value, that._value, context);

            }
        }

        return equals;
    }


    /**
     * Marks the object visited before validating, so a path that leads back to it during
     * validateClass does not start a second validation. Later visits return the stored result,
     * which may be null.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Merges the superclass errors with this class's attribute errors; the element-level and
        // named error groups stay null because this class adds none.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts from null and relies on AttributeEngine.add to fold each attribute's result into
        // the list.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));

        return errors;
    }


    /**
     * Creates a blank instance and fills it through deepCopyAttributes, which copies the
     * superclass attributes before _value.
     */
    public FlightTypeCondition deepCopy(CopyContext context)
    {
        FlightTypeCondition copy = new FlightTypeCondition();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(FlightTypeCondition copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        // The cast is needed because the engine's deepCopy does not return FlightType as its
        // static type.
        copy._value = (FlightType)Engine.instance._value.deepCopy(_value, context);

    }


    /**
     * Returns null when nothing differs. A null o gives a null delta with left false and right
     * true. A different type id gives only a type id delta. A matching type gives the attribute
     * deltas, or null when deltaAttributes finds none. The pair is marked visited before any work,
     * but a result is stored only when it is non-null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightTypeCondition)o, context);

                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * With no policy for TYPE_ID, value is compared with the default algorithm. With a policy,
     * value is compared only if the policy lists it, and then with the policy's algorithm; a
     * policy that omits value leaves it out of the delta.
     */
    protected List<AttributeDelta> deltaAttributes(FlightTypeCondition that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, that._value, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.value))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._value.delta(_value, that._value, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Holds the attribute engines that the instance methods use; instance is the one shared
     * engine, created as neither abstract nor final.
     */
    public static class Engine extends Condition.Engine
    {
        public static final Engine instance = new Engine(FlightTypeCondition.class, false, false);

        /**
         * Stays null until initialise runs, and the instance methods dereference it without a
         * check.
         */
        public AttributeEngine<Attributes> _value;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        

        /**
         * initialise component
         */
        protected void initialise()
        {
            // Sets up the superclass engines first. Then value gets an enum engine over
            // FlightType, empty contextual engine and optionality maps, an empty set of affecting
            // contexts, and true for the flag that follows the attribute key.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            defaultEngine = new EnumTypeEngine(FlightType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);


        }

        /**
         * Creates a new instance
         */
        public FlightTypeCondition create()
        {
            return new FlightTypeCondition();
        }
    }

}
