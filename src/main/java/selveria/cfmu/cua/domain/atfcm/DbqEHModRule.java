/*
 * Models a query that carries a single EHRule, newRule, and supports deep copy, equality,
 * validation and delta comparison over it. In each operation Query handles the inherited fields
 * first, and newRule then goes through the AttributeEngine held by the Engine singleton, which
 * initialise assigns. Validation and delta cache their results in the supplied context, keyed by
 * the object or by the compared pair, so an object met again is not processed twice. Engine.create
 * provides blank instances.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqEHModRule extends Query {


	private static final long serialVersionUID = 1L;    
    
    /**
     * Returned by typeId and used as the lookup key for this class's ClassDeltaPolicy; objects
     * with a different identifier are diffed only by type id.
     */
    public static final String TYPE_ID = "_atfcm_DbqEHModRule";

    @Override
	public String typeId() {
        return TYPE_ID;
    }

    @Override
	public Object deltaId() {

        // The object itself is handed out as its delta identity; no attribute value is involved.
        return (this);
    }    

    @Override
	public String typeId(Class<?> invokerClass) {

        // An invoker of this class or of its direct superclass gets TYPE_ID, so Query.class maps
        // to this subclass's identifier; any other class is answered by Query.
        if ((invokerClass == DbqEHModRule.class)
                || (invokerClass == DbqEHModRule.class.getSuperclass())) {

            return (TYPE_ID);
        }

        return (super.typeId(invokerClass));
    }

    /* Attributes */ 

    private EHRule _newRule;

    /* Operations */ 
    public void setNewRule(EHRule anObject) {
        _newRule=anObject;
    }
    public EHRule getNewRule() {
        return _newRule;
    }
    
    /* Other methods */ 


    @Override
	public int hashCode() {
        // Only the inherited hash is used, so newRule has no effect on it.
        int code = super.hashCode();

        return (code);
    }

    @Override
	public DbqEHModRule copy() {

        // Delegates to deepCopy with a newly created CopyContext for the IEM exchange model type.
        return (deepCopy(new CopyContext(ExchangeModelType.IEM)));
    }

    @Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // Identical references are equal straight away. Otherwise Query's comparison must succeed
        // and o must be an instance of this class, and then newRule decides through its engine's
        // deepEquals.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context)
                && (o instanceof DbqEHModRule)) {

            DbqEHModRule that = (DbqEHModRule) o;

            equals = (DbqEHModRule.Engine.instance._newRule.deepEquals(this._newRule, that._newRule, context));

        }

        return (equals);
    }

    /* Validation */
    @Override
	public ClassTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {

        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass, so a path leading back to it during
        // validation reads the stored details instead of validating it again. The result is stored
        // afterwards for later visits in the same context.
        if (context.wasVisited(this)) {

            error = (ClassTypeValidationError) context
                    .getVisitedDetails(this);
        } else {

            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    @Override
	protected ClassTypeValidationError validateClass(
            ValidateContext context,
            NMVersion version) {

        // The inherited fields' error from Query is combined with newRule's error under this
        // class's typeId.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
                context, version);

        // Neither element-level nor keyed errors are produced here, so both are passed as null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);

        return (error);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version) {

        List<AttributeValidationError> errors = null;

        // The list starts as null and AttributeEngine.add folds in newRule's validation result.
        errors = AttributeEngine.add(errors,
                DbqEHModRule.Engine.instance._newRule.validate(this._newRule, context, version));

        return (errors);
    }

    /* DeepCopy */
    @Override
	public DbqEHModRule deepCopy(CopyContext context) {

        DbqEHModRule copy = new DbqEHModRule();

        // A blank instance is filled through deepCopyAttributes: Query's fields first, then
        // newRule copied by its engine with the same context and cast back to EHRule.
        deepCopyAttributes(copy, context);

        return (copy);
    }

    protected void deepCopyAttributes(
            DbqEHModRule copy,
            CopyContext context) {

        super.deepCopyAttributes(copy, context);
        copy._newRule = (EHRule) DbqEHModRule.Engine.instance._newRule.deepCopy(_newRule, context);

    }

    /* Delta */
    @Override
	public ClassTypeDelta delta(
            ModelObject o,
            DeltaContext context) {

        ClassTypeDelta delta = null;

        // Each (this, o) pair is computed once per context. It is marked visited first, so a cycle
        // back to the same pair returns what is stored instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            if (o == null) {

                // When o is null, the delta only flags nullness: left false for this object, right
                // true for the missing side.
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {

                // Objects of another type, such as DbqDepartureAdDelays, are reported as a type id
                // change from this identifier to theirs, without comparing attributes.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {

                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (DbqEHModRule) o, context);

                // A null attribute delta list means no delta object is built, so the method
                // returns null.
                if (null != attributeDeltaList) {

                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                            .size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is cached as the pair's details.
            if (null != delta) {

                context.setVisitedDetails(identityPair, delta);
            }
        }

        return (delta);
    }

    protected List<AttributeDelta> deltaAttributes(
            DbqEHModRule o,
            DeltaContext context) {

        // Starts from Query's attribute deltas and appends newRule's after them.
        List<AttributeDelta> deltas = super.deltaAttributes(o, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
                .getPolicy(TYPE_ID);

        // Without a policy under TYPE_ID, newRule is compared using the delta overload that takes
        // no algorithm.
        if (null == classPolicy) {

            deltas = AttributeEngine.add(deltas,
                DbqEHModRule.Engine.instance._newRule.delta(this._newRule, o._newRule, context));
        } else {

            // With a policy, newRule is compared only if the policy lists it, using the algorithm
            // the policy assigns; a policy that omits it leaves only Query's deltas.
            if (classPolicy.containsAttribute(Attributes.newRule)) {

                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(Attributes.newRule);

                deltas = AttributeEngine.add(deltas,
                    DbqEHModRule.Engine.instance._newRule.delta(this._newRule, o._newRule, algorithm, context));
            }

        }

        return (deltas);
    }

    /* Attribute Enumeration */
    public static enum Attributes implements Versioned {

        // Attributes
        newRule;

        /**
         * The single constant newRule is the key given to the delta policy, and it is supported
         * for every version.
         */
        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }


    /**
     * This class accepts every version.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /* TypeEngine */
    public static class Engine extends Query.Engine {

        /**
         * Shared engine used by every instance, built as neither abstract nor final.
         */
        public static final DbqEHModRule.Engine instance = new DbqEHModRule.Engine(
                DbqEHModRule.class, false, false);

        /**
         * Assigned in initialise and dereferenced by copy, equality, validation and delta, so it
         * must be set before any of them runs.
         */
        public AttributeEngine<Attributes> _newRule;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super(type, isAbstract, isFinal);
        }

        @Override
		protected void initialise() {

            super.initialise();

            /* newRule */
            {
            	// This set of affecting contexts is created inside the block, so it belongs to
            	// newRule alone; the contextual engine and optionality maps below stay empty.
            	HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            	// newRule is handled as a union type by wrapping EHRule's engine singleton.
            	TypeEngine newRule = new UnionTypeEngine(EHRule.Engine.instance);  
            	Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            	Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            	_newRule = new AttributeEngine<Attributes>(
            			Attributes.newRule,false, newRule,
            			contextualEngines, contextualOptionality,
            			affectingContexts);
            }
        }

        @Override
		public DbqEHModRule create() {

            // The new instance starts with newRule null.
            return (new DbqEHModRule());
        }
    }
}
