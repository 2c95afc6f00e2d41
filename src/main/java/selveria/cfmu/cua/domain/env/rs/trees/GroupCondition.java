/*
 * Models a tree condition that joins a list of child conditions under one ConditionOperator, and
 * supports deep copy, deep equality, validation and delta computation over both attributes. The
 * children are typed as Condition, so a group can contain further groups and form a tree of any
 * depth. Each operation runs the Condition superclass step first. It then handles operator before
 * conditions through the attribute engines on the static Engine singleton, which must be
 * initialised first. Validation and delta results are cached in the supplied context by object or
 * object pair, so a child reached again in one pass is processed once.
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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public class GroupCondition extends Condition
{

    private static final long serialVersionUID = 1L;

    /**
     * Identifies this class in typeId, in errors built by ClassTypeEngine.add, and as the key for
     * the delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_rs_trees_GroupCondition";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Uses the instance itself as the delta identity rather than a value built from its operator
     * or children.
     */
    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Answers TYPE_ID for this class and for its direct superclass Condition, and defers every
     * other class to Condition; for example Condition.class yields TYPE_ID here.
     */
    public String typeId(Class<?> invokerClass)
    {
        if(invokerClass == GroupCondition.class || invokerClass == GroupCondition.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }

    /**
     * Operator applied to the child conditions; stays null until it is set or copied in.
     */
    private ConditionOperator _operator;
    /**
     * Holds the exact list reference passed to setConditions, so later changes the caller makes to
     * that list are seen here; it may be null or empty.
     */
    private List<Condition> _conditions;

    /**
     * Defines all possible class attributes for a particular version of the exchange model
     */
    public static enum Attributes implements Versioned
    {
        operator,
        conditions;

        /**
         * Reports support for every version, so neither attribute is ever excluded by a version
         * check.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public void setOperator(ConditionOperator _operator)
    {
        this._operator = _operator;
    }

    public ConditionOperator getOperator()
    {
        return _operator;
    }

    public void setConditions(List<Condition> _conditions)
    {
        this._conditions = _conditions;
    }

    public List<Condition> getConditions()
    {
        return _conditions;
    }

    /**
     * Uses only the superclass hash; neither the operator nor the children contribute, so groups
     * that differ only in those hash alike.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }


    /**
     * Each call starts a fresh IEM copy context, so separate copies share no copy state.
     */
    public GroupCondition copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Returns true at once for the same reference. Otherwise the superclass attributes must match
     * and o must be a GroupCondition. The operator is compared first, and the child lists only
     * when the operators match; the same context is passed to both attribute engines.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            equals = super.deepEquals(o, context) && o instanceof GroupCondition;

            if (equals)
            {
                GroupCondition that = (GroupCondition)o;

                equals = Engine.instance._operator.deepEquals(_operator, that._operator, context);

                equals = equals && Engine.instance._conditions.deepEquals(_conditions, that._conditions, context);

            }
        }

        return equals;
    }


    /**
     * Marks the object visited before validating, so a child path leading back to this group does
     * not start a second validation; later visits return the stored result, which may be null.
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
        // Merges the superclass errors with the operator and conditions errors; the element-level
        // and named error groups stay null because this class adds none.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Adds the operator result before the conditions result, so any operator error is folded
        // in first.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._operator.validate(_operator, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._conditions.validate(_conditions, context, version));

        return errors;
    }


    /**
     * Creates a blank group and fills it through deepCopyAttributes: superclass attributes first,
     * then operator, then conditions.
     */
    public GroupCondition deepCopy(CopyContext context)
    {
        GroupCondition copy = new GroupCondition();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(GroupCondition copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        copy._operator = (ConditionOperator)Engine.instance._operator.deepCopy(_operator, context);

        // The cast is needed because the list engine's deepCopy does not return List<Condition> as
        // its static type.
        copy._conditions = (List<Condition>)Engine.instance._conditions.deepCopy(_conditions, context);

    }


    /**
     * Returns null when nothing differs. A null o gives a null delta with left false and right
     * true. A different type id gives only a type id delta. A matching type gives the attribute
     * deltas, or null when there are none. The pair is marked visited before the child lists are
     * compared, and a result is stored only when it is non-null.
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((GroupCondition)o, context);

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
     * With no policy for TYPE_ID, both attributes are compared with the default algorithms,
     * operator first. With a policy, only the attributes it lists are compared, each with its
     * assigned algorithm; for example, a policy that lists only conditions ignores any operator
     * change.
     */
    protected List<AttributeDelta> deltaAttributes(GroupCondition that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._operator.delta(_operator, that._operator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._conditions.delta(_conditions, that._conditions, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.operator))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.operator);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._operator.delta(_operator, that._operator, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.conditions))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.conditions);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._conditions.delta(_conditions, that._conditions, algorithm, context));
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
        public static final Engine instance = new Engine(GroupCondition.class, false, false);

        /**
         * Both attribute engines stay null until initialise runs, and the instance methods
         * dereference them without a check.
         */
        public AttributeEngine<Attributes> _operator;
        public AttributeEngine<Attributes> _conditions;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        

        /**
         * initialise component
         */
        protected void initialise()
        {
            // Sets up the superclass engines first. The same affectingContexts set is then passed
            // to both attribute engines, while each attribute gets its own empty contextual maps.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine;
            Map<ValidationContext,TypeEngine> contextualEngines;
            Map<ValidationContext,AttributePresence> contextualOptionality;

            defaultEngine = new EnumTypeEngine(ConditionOperator.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _operator = new AttributeEngine<Attributes>(Attributes.operator, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);


            // Builds a list engine whose elements use a ClassTypeEngine over
            // Condition.Engine.instance, so any Condition subclass, including another group, can
            // be an element; the two nulls and four false flags are passed as they stand.
            defaultEngine = new ListTypeEngine(null, null, 
                    false, false, false, false, 
                    new ClassTypeEngine(Condition.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _conditions = new AttributeEngine<Attributes>(Attributes.conditions, true, defaultEngine, contextualEngines,
                contextualOptionality, affectingContexts);


        }

        /**
         * Creates a new instance
         */
        public GroupCondition create()
        {
            // Returns a blank group whose operator and conditions are null.
            return new GroupCondition();
        }
    }

}
