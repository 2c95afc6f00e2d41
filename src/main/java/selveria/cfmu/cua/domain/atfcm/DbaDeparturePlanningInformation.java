/*
 * Holds a reply whose only own attribute is a mandatory DbaReplyData, and links it into the model
 * framework for copying, deep equality, validation and delta computation. Each of these operations
 * first delegates to Reply for the inherited attributes, then handles replyData through the
 * attribute engine stored on the static Engine singleton. That engine is built in
 * Engine.initialise, and every instance method reads Engine.instance._replyData, so initialise
 * must have run before any copy, compare, validate or delta call. Validation and delta record
 * visits in their context so that shared or cyclic object graphs are walked once per object or
 * object pair.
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
import java.util.Set;

public class DbaDeparturePlanningInformation extends Reply {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the type identifier of this class.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Identifier used when computing deltas.
     */
    public Object deltaId() {
        // The object itself is the delta identifier, so identity for delta matching is by
        // reference.
        return this;
    }

    public String typeId(final Class<?> invokerClass) {
        // Answers with this class's id when asked on behalf of this class or its direct
        // superclass, Reply; a request for any other class goes to Reply's own lookup.
        if (invokerClass == DbaDeparturePlanningInformation.class || invokerClass == DbaDeparturePlanningInformation.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }


    /**
     * Returned by typeId and used as the key for looking up this class's delta policy in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_DbaDeparturePlanningInformation";

    /**
     * Default constructor (should only be used by factories)
     */
    public DbaDeparturePlanningInformation() {
        super();
    }

    public enum Attributes implements Versioned {
        /**
         * Names the inherited attributes as well as replyData; the constants serve as keys in
         * ClassDeltaPolicy and label the attribute engine built in initialise.
         */
        timeStamp, error, replyData;

        public boolean isSupportedBy(final NMVersion version) {
            // Every constant is supported by every NMVersion.
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        return true;
    }

    /**
     * Mandatory field
     */
    private DbaReplyData _replyData;

    /**
     * Set a not-null value to mandatory attribute replyData.
     * @param aDbaReplyData
     */
    public void setReplyData(final DbaReplyData aDbaReplyData) {
        // No null check is made here; the mandatory rule is applied only when validate runs the
        // replyData attribute engine, which initialise builds with its optional flag set to false.
        _replyData = aDbaReplyData;
    }

    /**
     * Returns the value of the mandatory replyData.
     * @return the value of the mandatory replyData.
     */
    public DbaReplyData getReplyData() {
        return _replyData;
    }

    /**
     * Return class properties Hash Codes.
     */
    @Override
    public int hashCode() {
        // Only the superclass hash is used, so replyData plays no part in the hash code.
        int code = super.hashCode();
        return code;
    }


    /**
     * Creates a field-deep disassociated copy of this object
     */
    public DbaDeparturePlanningInformation copy() {
        // Each call starts a new IEM copy context, so visit tracking is not shared between
        // separate copy calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares all of the contents of this object against another object.
     * If all of the contents are the same, these objects are equal
     */
    public boolean deepEquals(final ComplexModelObject inObj, final EqualsContext context) {
        // Identity short-circuits to true. Otherwise the superclass must report deep equality and
        // the other object must be of this type before replyData is compared through its attribute
        // engine.
        boolean equals = this == inObj;

        if (!equals && super.deepEquals(inObj, context) && inObj instanceof DbaDeparturePlanningInformation) {
            DbaDeparturePlanningInformation that = (DbaDeparturePlanningInformation) inObj;
            equals = Engine.instance._replyData.deepEquals(this._replyData, that._replyData, context);

        }
        return equals;
    }


    /**
     * Validates the object against the schema
     * @param context used to avoid problems with cropping contained objects
     * @param version is expected NMVersion of the ATFM node, that the constructed message should be compliant with
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // The object is marked as visited before its attributes are checked. A re-entrant call
        // during validateClass therefore reads whatever details are stored so far instead of
        // recursing forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        // Inherited attribute errors come from super. This class has no element-level or extra
        // validation errors, so nulls are passed for those arguments.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

        // The list starts as null, and AttributeEngine.add accumulates the replyData result into
        // it.
        errors = AttributeEngine.add(errors, Engine.instance._replyData.validate(_replyData, context, version));

        return errors;
    }

    /**
     * Creates a field-deep clone of this object.
     */
    @Override
    public DbaDeparturePlanningInformation deepCopy(final CopyContext context) {

        DbaDeparturePlanningInformation copy = new DbaDeparturePlanningInformation();
        // The new instance is filled by the deepCopyAttributes chain, which runs Reply's part
        // first and then copies replyData.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final DbaDeparturePlanningInformation copy, final CopyContext context) {

        super.deepCopyAttributes(copy, context);
        // The engine's deep copy of replyData shares the same context as the rest of the copy, and
        // the result is cast back to DbaReplyData.
        copy._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(_replyData, context);
    }

    public ClassTypeDelta delta(final ModelObject inObj, final DeltaContext context) {

        ClassTypeDelta delta = null;

        // Visits are keyed by the pair of objects being compared, so the same object compared
        // against different partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, inObj);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // For a null other side, the delta records only a null difference: left false and
            // right true, meaning this side is present and the other is absent.
            if (inObj == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(inObj.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(inObj.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {

                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbaDeparturePlanningInformation) inObj, context);
                // A null attribute list leaves delta null, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }

        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(final DbaDeparturePlanningInformation that, final DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by TYPE_ID. With no policy, replyData is compared with the
        // default algorithm; with a policy, it is compared only if the policy lists it, using the
        // algorithm the policy assigns.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.replyData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.replyData);
                deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(this._replyData, that._replyData, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Engine for processing the class type <code>DbaDeparturePlanningInformation</code>.
     */
    public static class Engine extends Reply.Engine {

        /**
         * Singleton instance of the engine for class <code>DbaDeparturePlanningInformation</code>.
         */
        public static final Engine instance = new Engine(DbaDeparturePlanningInformation.class, false, false);

        /**
         * Mandatory Attribute engine for class type <code>DbaDeparturePlanningInformation</code>.
         */
        public AttributeEngine<Attributes> _replyData;

        /**
         * The singleton passes false for both the abstract and final flags.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine for this class type.
         */
        protected void initialise() {
            // Calling super first ensures the inherited attribute engines are set up before this
            // class adds its own.
            super.initialise();

            Set<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // No affecting contexts, contextual engines or contextual optionality overrides are
            // registered for replyData; only the default engine wraps DbaReplyData's singleton
            // engine.
            affectingContexts = new HashSet<ValidationContext>();

            defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // The false argument marks replyData as mandatory, matching the optional attributes
            // elsewhere, which pass true.
            _replyData = new AttributeEngine<Attributes>(Attributes.replyData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a new instance of the defining class type.
         */
        public DbaDeparturePlanningInformation create() {
            // Factory method that returns an empty instance whose replyData is still null until it
            // is set.
            return new DbaDeparturePlanningInformation();
        }
    }

}
