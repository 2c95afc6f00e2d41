/*
 * Represents a query object in the exchange model that holds four attribute values: an
 * OpticonInput, a Period, a comment string and an array of CostModifier. It implements the
 * model-object protocol for them: deep copy, deep equality, validation and delta computation. Each
 * operation first lets the Query superclass handle inherited state, then walks the four attributes
 * in a fixed order, handing each value to its matching AttributeEngine held by the singleton
 * Engine. Validation and delta record visits in their context objects, so object graphs with
 * cycles are processed once per object or per compared pair.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqConvertToCriteriaFileFormat extends Query {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by both typeId overloads for this class, and the key used to look up a
     * class delta policy in deltaAttributes.
     */
    public final static String TYPE_ID = "_atfcm_DbqConvertToCriteriaFileFormat";

    /**
     * One constant per own attribute; each AttributeEngine in Engine is bound to one of them, and
     * ClassDeltaPolicy lookups in deltaAttributes use them to pick which attributes to compare.
     */
    public enum Attributes implements Versioned {
        opticonInput,
        periodToSave,
        comment,
        costModifiers;

        /**
         * Every constant reports support for any version, including null, since the argument is
         * never read.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    /**
     * Metadata for this class. The singleton instance holds one AttributeEngine per attribute, and
     * all per-attribute work in the outer class goes through Engine.instance rather than acting on
     * the fields directly.
     */
    public static class Engine extends Query.Engine {
        /**
         * Built with isAbstract and isFinal both false, matching a concrete class that create can
         * instantiate.
         */
        public static final Engine instance = new Engine(DbqConvertToCriteriaFileFormat.class, false, false);

        public AttributeEngine<Attributes> _opticonInput;

        public AttributeEngine<Attributes> _periodToSave;

        public AttributeEngine<Attributes> _comment;

        public AttributeEngine<Attributes> _costModifiers;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Builds the four attribute engines after the superclass has built its own. Each engine
         * gets a type engine describing its value, plus empty maps for context-specific types and
         * optionality, so no validation context overrides the defaults here.
         */
        @Override
        protected void initialise() {
            super.initialise();

            // One set instance is passed to all four attribute engines, so anything later added to
            // it is seen by every one of them.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            final TypeEngine type_1 = new ClassTypeEngine(OpticonInput.Engine.instance);

            final Map<ValidationContext, TypeEngine> contextualTypes = new HashMap<ValidationContext, TypeEngine>();

            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _opticonInput = new AttributeEngine<Attributes>(Attributes.opticonInput, false, type_1, contextualTypes,
                    contextualOptionality, affectingContexts);

            final TypeEngine type_2 = new ClassTypeEngine(Period.Engine.instance);

            final Map<ValidationContext, TypeEngine> contextualTypes_1 = new HashMap<ValidationContext, TypeEngine>();

            final Map<ValidationContext, AttributePresence> contextualOptionality_2 = new HashMap<ValidationContext, AttributePresence>();

            _periodToSave = new AttributeEngine<Attributes>(Attributes.periodToSave, false, type_2, contextualTypes_1,
                    contextualOptionality_2, affectingContexts);

            // The comment is described through the VarCommentEngine typedef rather than as a bare
            // string type.
            final TypeEngine type_3 = new TypedefTypeEngine(VarCommentEngine.instance);

            final Map<ValidationContext, TypeEngine> contextualTypes_3 = new HashMap<ValidationContext, TypeEngine>();

            final Map<ValidationContext, AttributePresence> contextualOptionality_4 = new HashMap<ValidationContext, AttributePresence>();

            _comment = new AttributeEngine<Attributes>(Attributes.comment, false, type_3, contextualTypes_3,
                    contextualOptionality_4, affectingContexts);

            // An array type whose element type is the CostModifier class type; the leading null
            // and false arguments are passed through as they stand.
            final TypeEngine type_4 = new ArrayTypeEngine(null, null, false, false, false, false,
                    new ClassTypeEngine(CostModifier.Engine.instance));

            final Map<ValidationContext, TypeEngine> contextualTypes_5 = new HashMap<ValidationContext, TypeEngine>();

            final Map<ValidationContext, AttributePresence> contextualOptionality_6 = new HashMap<ValidationContext, AttributePresence>();

            _costModifiers = new AttributeEngine<Attributes>(Attributes.costModifiers, false, type_4, contextualTypes_5,
                    contextualOptionality_6, affectingContexts);
        }

        /**
         * @return a newly instantiated DbqConvertToCriteriaFileFormat
         */
        @Override
        public DbqConvertToCriteriaFileFormat create() {
            return new DbqConvertToCriteriaFileFormat();
        }
    }

    /**
     * Attribute values; any of them may be null, since the setters accept whatever they are given.
     */
    private OpticonInput _opticonInput;

    private Period _periodToSave;

    private String _comment;

    private CostModifier[] _costModifiers;

    /**
     * @return a unique type identifier for this object, which may or may not
     *         be the same as the class name of this ModelObject implementation.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself, so delta identity is object identity rather than any attribute
     * value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass, Query; any
     * other invoker class is resolved by the superclass.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        if (invokerClass == DbqConvertToCriteriaFileFormat.class
                || invokerClass == DbqConvertToCriteriaFileFormat.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setOpticonInput(final OpticonInput _opticonInput) {
        this._opticonInput = _opticonInput;
    }

    public OpticonInput getOpticonInput() {
        return _opticonInput;
    }

    public void setPeriodToSave(final Period _periodToSave) {
        this._periodToSave = _periodToSave;
    }

    public Period getPeriodToSave() {
        return _periodToSave;
    }

    public void setComment(final String _comment) {
        this._comment = _comment;
    }

    public String getComment() {
        return _comment;
    }

    /**
     * The array reference is stored as given, so later changes the caller makes to that array are
     * visible through this object.
     */
    public void setCostModifiers(final CostModifier[] _costModifiers) {
        this._costModifiers = _costModifiers;
    }

    public CostModifier[] getCostModifiers() {
        return _costModifiers;
    }

    /**
     * Only the inherited hash is used; none of the four attributes contributes, so changing them
     * leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();

        return code;
    }

    /**
     * Deep copies with a fresh CopyContext for the IEM exchange model type, so no copy registry is
     * shared with any other copy operation.
     */
    @Override
    public DbqConvertToCriteriaFileFormat copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same instance. Otherwise it requires the superclass comparison
     * to pass, o to be an instance of this class, and all four attributes to compare equal through
     * their engines. The attributes are checked in declaration order, stopping at the first
     * mismatch. For example, if o passes the superclass test but is another Query subtype, the
     * instanceof check fails and the result stays false.
     */
    @Override
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;

        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof DbqConvertToCriteriaFileFormat) {
                    final DbqConvertToCriteriaFileFormat that = (DbqConvertToCriteriaFileFormat) o;

                    equals = (Engine.instance._opticonInput.deepEquals(_opticonInput, that._opticonInput, context)
                            && Engine.instance._periodToSave.deepEquals(_periodToSave, that._periodToSave, context)
                            && Engine.instance._comment.deepEquals(_comment, that._comment, context) && Engine.instance._costModifiers
                            .deepEquals(_costModifiers, that._costModifiers, context));
                }
            }
        }

        return equals;
    }

    /**
     * Marks this object visited before validating, so a cycle that leads back here during
     * validateClass takes the first branch instead of recursing forever. The computed error,
     * possibly null, is then stored as the visit details and returned on later visits.
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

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
     * Validate this objects attributes in line with the generated validation
     * code
     *
     * @param context
     *            the context/registry for this model
     * @param version
     *            the NM version to validate against
     * @return a ClassTypeValidationError, <code>null</code> if no error
     */
    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Inherited attributes are validated first; their error is combined with this class's
        // attribute errors in the final ClassTypeEngine.add call, together with this object's type
        // id.
        final ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = null;
        attributeValidationErrorList = validateAttributes(context, version);

        /*
         * There are no ModelElements which need to be validated in the context
         * of this ModelObject; and thus this array is always null.
         */
        final String[] emElementErrorsStr = null;

        /*
         * There are no contextual assertion errors for this ModelObject type.
         */
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // return the result of an Engine method which does all generic processing
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Starts from null and passes the running list through AttributeEngine.add once per attribute,
     * in declaration order, along with each engine's validation result for the current field
     * value.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
                Engine.instance._opticonInput.validate(_opticonInput, context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._periodToSave.validate(_periodToSave, context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._comment.validate(_comment, context, version));

        errors = AttributeEngine.add(errors,
                Engine.instance._costModifiers.validate(_costModifiers, context, version));

        return errors;
    }

    /**
     * Creates the instance directly rather than through Engine.create, then fills it via
     * deepCopyAttributes using the caller's context, so shared references stay tracked by that
     * context.
     */
    @Override
    public DbqConvertToCriteriaFileFormat deepCopy(final CopyContext context) {
        final DbqConvertToCriteriaFileFormat copy = new DbqConvertToCriteriaFileFormat();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * A helper method for deep copying, which copies the inherited and own
     * attributes of this object to the given copy.
     *
     * @see #deepCopy(CopyContext)
     * @param copy
     *            the ModelObject to deep copy all state to
     * @param context
     *            the iem CopyContext (model registry)
     */
    protected void deepCopyAttributes(final DbqConvertToCriteriaFileFormat copy, final CopyContext context) {
        // Inherited state is copied first. Each own attribute is then copied by its engine and
        // cast back to the field type, so each engine must return a value of that type.
        super.deepCopyAttributes(copy, context);

        copy._opticonInput = (OpticonInput) Engine.instance._opticonInput.deepCopy(_opticonInput, context);

        copy._periodToSave = (Period) Engine.instance._periodToSave.deepCopy(_periodToSave, context);

        copy._comment = (String) Engine.instance._comment.deepCopy(_comment, context);

        copy._costModifiers = (CostModifier[]) Engine.instance._costModifiers.deepCopy(_costModifiers, context);

    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject,
     *      selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // Remains null only when o has the same type id and deltaAttributes returns null; every
        // other path builds a ClassTypeDelta.
        ClassTypeDelta delta = null;

        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute comparison, so a cycle that reaches
            // the same pair again takes the first branch instead of recursing.
            context.setVisited(identityPair);

            // A null right-hand side is reported only as a null delta, with left false and right
            // true, and no attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Objects with different type ids are not compared attribute by attribute; only
                // the two ids are recorded, this object's on the left.
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());

                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // Reached only when both type ids match, which the cast to this class relies on.
                // The resulting delta carries this type id and the attribute deltas converted to
                // an array.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqConvertToCriteriaFileFormat) o,
                        context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visit details; a pair with no difference stays
            // marked visited but has nothing recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Starts from the superclass's attribute deltas and appends this class's own. Without a class
     * delta policy registered under TYPE_ID, all four attributes are compared using the engines'
     * default delta. With a policy, only the attributes it contains are compared, each with the
     * algorithm it names. For example, a policy listing only comment adds at most a comment delta
     * to the inherited ones.
     */
    protected List<AttributeDelta> deltaAttributes(final DbqConvertToCriteriaFileFormat that, final DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
                .getPolicy(DbqConvertToCriteriaFileFormat.TYPE_ID);

        if (classPolicy == null) { //no class policy
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._opticonInput.delta(this._opticonInput, that._opticonInput, context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._periodToSave.delta(this._periodToSave, that._periodToSave, context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._comment.delta(this._comment, that._comment, context));

            deltas = AttributeEngine.add(deltas,
                    Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, context));

        } else {//class delta policy exists
            if (classPolicy.containsAttribute(Attributes.opticonInput)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.opticonInput);

                deltas = AttributeEngine
                        .add(deltas,
                                Engine.instance._opticonInput.delta(this._opticonInput, that._opticonInput, algorithm,
                                        context));
            }
            if (classPolicy.containsAttribute(Attributes.periodToSave)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.periodToSave);

                deltas = AttributeEngine
                        .add(deltas,
                                Engine.instance._periodToSave.delta(this._periodToSave, that._periodToSave, algorithm,
                                        context));
            }
            if (classPolicy.containsAttribute(Attributes.comment)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comment);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._comment.delta(this._comment, that._comment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.costModifiers)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.costModifiers);

                deltas = AttributeEngine.add(deltas,
                        Engine.instance._costModifiers.delta(this._costModifiers, that._costModifiers, algorithm,
                                context));
            }
        }
        return deltas;
    }

    /**
     * @param version
     * @return <code>true</code> if supported, <code>false</code> otherwise
     */
    @Override
    public boolean isSupportedBy(final NMVersion version) {
        // Accepts any version, including null; the argument is not read.
        return true;
    }
}
