package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

/**
 * Bean-class implementation of the <code>DbqChaoticSituation</code> query,
 * with attributes <code>regulationId</code>, <code>swapKind</code>,
 * <code>swapFlight1</code> and <code>swapFlight2</code>.
 **/
public class DbqChaoticSituation extends Query {

    private static final long serialVersionUID = 1L;
    /** Type identifier of <code>DbqChaoticSituation</code> type */
    public static final String TYPE_ID = "_atfcm_DbqChaoticSituation";

    private String _regulationId;
    private SwapKind _swapKind;
    private SwapFlight _swapFlight1;
    private SwapFlight _swapFlight2;

  
    /**
     * {@inheritDoc}
     **/
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public Object deltaId() {
        // The object itself is its delta identity, so deltas are matched per instance rather than
        // by any key attribute.
        return this;
    }

    /**
     * {@inheritDoc}
     * 
     * @param invokerClass
     *            the invoker, i.e. the invoking class,
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Gives this type id only when asked by this class or its direct superclass; any other
        // invoker gets whatever the superclass answers for it.
        if (invokerClass != DbqChaoticSituation.class
                && invokerClass != DbqChaoticSituation.class.getSuperclass()) {
            return super.typeId(invokerClass);
        }
        return TYPE_ID;
    }


    /**
     * Sets attribute <code>regulationId</code>.
     * 
     * @param regulationId
     *            the value to set. Shall be an instance of String.
     */
    public void setRegulationId(final String regulationId) {
        this._regulationId = regulationId;
    }

    /**
     * Gets attribute <code>regulationId</code>.
     * 
     * @return the value of attribute. Shall be an instance of String.
     */
    public String getRegulationId() {
        return this._regulationId;
    }


    /**
     * Sets attribute <code>swapKind</code>.
     * 
     * @param swapKind
     *            the value to set. Shall be an instance of SwapKind.
     */
    public void setSwapKind(final SwapKind swapKind) {
        this._swapKind = swapKind;
    }

    /**
     * Gets attribute <code>swapKind</code>.
     * 
     * @return the value of attribute. Shall be an instance of SwapKind.
     */
    public SwapKind getSwapKind() {
        return this._swapKind;
    }


    /**
     * Sets attribute <code>swapFlight1</code>.
     * 
     * @param swapFlight1
     *            the value to set. Shall be an instance of SwapFlight.
     */
    public void setSwapFlight1(final SwapFlight swapFlight1) {
        this._swapFlight1 = swapFlight1;
    }

    /**
     * Gets attribute <code>swapFlight1</code>.
     * 
     * @return the value of attribute. Shall be an instance of SwapFlight.
     */
    public SwapFlight getSwapFlight1() {
        return this._swapFlight1;
    }


    /**
     * Sets attribute <code>swapFlight2</code>.
     * 
     * @param swapFlight2
     *            the value to set. Shall be an instance of SwapFlight.
     */
    public void setSwapFlight2(final SwapFlight swapFlight2) {
        this._swapFlight2 = swapFlight2;
    }

    /**
     * Gets attribute <code>swapFlight2</code>.
     * 
     * @return the value of attribute. Shall be an instance of SwapFlight.
     */
    public SwapFlight getSwapFlight2() {
        return this._swapFlight2;
    }

    /**
    * {@inheritDoc}
    *
    * @see Object#hashCode()
    **/
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so changing any of the four attributes declared here
        // never changes the hash code.
        int code = super.hashCode();
        return code;
    }

    /**
    * {@inheritDoc}
    * <p>
    * This method is strictly equivalent to <code>(DbqChaoticSituation)deepCopy(new CopyContext(ExchangeModelType.IEM))</code>.
    * </p>
    **/
    @Override
    public DbqChaoticSituation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares <code>this</code> model object and <code>o</code> for "deep equality":
     * <em>all</em> attributes are recursively compared.
     *
     * @param o
     *            the model object with which to compare <code>this</code>,
     * @param context
     *            the {@link EqualsContext} through which recursive equality traversals occur
     * @return <code>true</code> if all attributes of model objects are deeply equal, <code>false</code> otherwise.
     **/
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Identity short-circuits to true. Otherwise the superclass must agree first, and an
        // object that is not a DbqChaoticSituation leaves the result false.
        boolean equals = this == o;
        if(!equals && super.deepEquals(o, context)) {
            if(o instanceof DbqChaoticSituation) {
                final DbqChaoticSituation that = (DbqChaoticSituation) o;

                // The attributes are compared in declaration order, and the && stops at the first
                // attribute that differs.
                equals = (Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context)) &&
                              (Engine.instance._swapKind.deepEquals(this._swapKind, that._swapKind, context)) &&
                              (Engine.instance._swapFlight1.deepEquals(this._swapFlight1, that._swapFlight1, context)) &&
                              (Engine.instance._swapFlight2.deepEquals(this._swapFlight2, that._swapFlight2, context));
            }
        }
        return equals;
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context reuses the recorded result instead of validating
        // again, so a shared or cyclic reference is validated only once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are validated, so a re-entry
            // during validateClass does not recurse. It gets whatever details are recorded at that
            // moment.
            context.setVisited(this);

            // validate class attributes
            error = validateClass(context, version);

            // remember the result for later visits
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * {@inheritDoc}
     **/
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // Both of these are passed as null: this class contributes no element-level or named
        // validation errors, only attribute errors.
        final String[] emElementErrorsStr = null;
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates all <code>DbqChaoticSituation</code> attributes.
     *
     * @param context the validation context,
     * @param version the version to validate against,
     * @return a list of instances of {@link AttributeValidationError} from the validation of all attributes of <code>DbqChaoticSituation</code>' or <code>null</code> if there are no elements.
     **/
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // This starts as null and stays null unless an attribute engine reports an error, which
        // matches the null documented for no errors.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(this._regulationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._swapKind.validate(this._swapKind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._swapFlight1.validate(this._swapFlight1, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._swapFlight2.validate(this._swapFlight2, context, version));

        return errors;
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public DbqChaoticSituation deepCopy(final CopyContext context) {
        // The copy starts empty and receives every attribute through the attribute engines, using
        // the same context for the whole traversal.
        final DbqChaoticSituation copy = new DbqChaoticSituation();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies all attributes of <code>this</code>.
     *
     * @param copy the model object copied to,
     * @param context the context.
     **/
    protected void deepCopyAttributes(final DbqChaoticSituation copy, final CopyContext context) {
        // Inherited attributes are copied first, then the four declared here. The casts rely on
        // each engine returning the attribute's own type.
        super.deepCopyAttributes(copy, context);
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
        copy._swapKind = (SwapKind) Engine.instance._swapKind.deepCopy(this._swapKind, context);
        copy._swapFlight1 = (SwapFlight) Engine.instance._swapFlight1.deepCopy(this._swapFlight1, context);
        copy._swapFlight2 = (SwapFlight) Engine.instance._swapFlight2.deepCopy(this._swapFlight2, context);
    }

    /**
     * {@inheritDoc}
     **/
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited state is keyed on the (this, o) pair, so comparing the same object against a
        // different counterpart is processed separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // start processing
            context.setVisited(identityPair);
    
            // Left FALSE and right TRUE record that this side is not null and the other side is.
            if(o == null) { // left is non-null, right is null
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE); nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId()); typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on equal type ids meaning the other object is a
                // DbqChaoticSituation.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqChaoticSituation) o, context);
                // A null list means no attribute differs, so the delta stays null.
                if(attributeDeltaList != null) { 
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
    
            // Only a non-null delta is recorded. A visited pair that showed no difference has no
            // recorded details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Returns the list of all attribute deltas, or <code>null</code> if there are none,
     * for <code>this</code> and the model object <code>that</code> being compared.
     *
     * @param that the model object with which <code>this</code> is being compared,
     * @param context the configured {@link DeltaContext}.
     * @return the {@link AttributeDelta} of all attributes of <code>this</code> that are different with those of <code>that</code>, or <code>null</code> if there are none.
     **/
    protected List<AttributeDelta> deltaAttributes(final DbqChaoticSituation that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's type id. Without one, all four attributes are
        // compared with the engines' default algorithms.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if(classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._swapKind.delta(this._swapKind, that._swapKind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight1.delta(this._swapFlight1, that._swapFlight1, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight2.delta(this._swapFlight2, that._swapFlight2, context));
        } else {
            // only the attributes named by the policy are compared, each with its own algorithm
            if(classPolicy.containsAttribute(Attributes.regulationId)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.swapKind)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapKind);
                deltas = AttributeEngine.add(deltas, Engine.instance._swapKind.delta(this._swapKind, that._swapKind, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.swapFlight1)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapFlight1);
                deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight1.delta(this._swapFlight1, that._swapFlight1, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.swapFlight2)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.swapFlight2);
                deltas = AttributeEngine.add(deltas, Engine.instance._swapFlight2.delta(this._swapFlight2, that._swapFlight2, algorithm, context));
            }
        }
        return deltas;
    }

    /** Contained attributes */
    public enum Attributes implements Versioned {
        /** Attribute <code>regulationId</code> of <code>DbqChaoticSituation</code> */
        regulationId, 
        /** Attribute <code>swapKind</code> of <code>DbqChaoticSituation</code> */
        swapKind, 
        /** Attribute <code>swapFlight1</code> of <code>DbqChaoticSituation</code> */
        swapFlight1, 
        /** Attribute <code>swapFlight2</code> of <code>DbqChaoticSituation</code> */
        swapFlight2, 
    ;

        /** {@inheritDoc} */
        @Override
        public boolean isSupportedBy(final NMVersion version) {
            // Every attribute is supported in every version.
            return true;
        }
    } 
    
    /** {@inheritDoc} */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // This type is supported in every version.
        return true;
    }

    /**
     * The types' Engine
     **/
    public static class Engine extends Query.Engine {

        /** Single instance of the types' engine */
        public static final Engine instance = new Engine(DbqChaoticSituation.class, false, false);

        /** Attributes' Engines */
        public AttributeEngine<Attributes> _regulationId, _swapKind, _swapFlight1, _swapFlight2;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // The superclass engine is initialised first, so its attribute engines exist before
            // these four are built.
            super.initialise();
            // The same set is passed to all four attribute engines.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // regulationId is handled as a typedef over RegulationIdEngine.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
            // Empty maps mean no context-specific engine and no context-specific presence override
            // for this attribute. The same holds for the other three.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new EnumTypeEngine(SwapKind.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._swapKind = new AttributeEngine<Attributes>(Attributes.swapKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // swapFlight1 and swapFlight2 each get their own ClassTypeEngine, both wrapping the
            // same SwapFlight engine.
            defaultEngine = new ClassTypeEngine(SwapFlight.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._swapFlight1 = new AttributeEngine<Attributes>(Attributes.swapFlight1, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(SwapFlight.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // Only swapFlight2 passes true as the second argument; the other three attributes pass
            // false.
            this._swapFlight2 = new AttributeEngine<Attributes>(Attributes.swapFlight2, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public DbqChaoticSituation create() {
            // Returns an instance with every attribute declared here left null.
            return new DbqChaoticSituation();
        }
    };
}
