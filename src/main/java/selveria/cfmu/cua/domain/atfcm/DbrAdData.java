/*
 * DbrAdData is a Reply that adds eight attributes: a day-of-traffic Date, one string id, a string
 * array from AerodromeIataIdEngine, a BaselineId, a string array from RunwayDirectionEngine, and
 * three arrays of AdDataReply. The nested Engine singleton builds one AttributeEngine per
 * attribute, and every generic operation goes through those engines. The generic operations are
 * deep equality, validation, deep copy and delta. Each operation first hands the inherited Reply
 * part to the superclass and then processes the eight attributes in one fixed order. Validation
 * and delta record what they have visited in their context objects, so an object or object pair
 * reached twice returns the stored result instead of being processed again.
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
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrAdData extends Reply
{
    // Types

    public static class Engine extends Reply.Engine {

        // Attributes

        public static final Engine instance = new Engine(DbrAdData.class, false, false);

        /**
         * Each of these eight fields is assigned only in initialise(). Every DbrAdData operation
         * reads them through Engine.instance, so they must be set before any equality, validation,
         * copy or delta call runs.
         */
        public AttributeEngine<DbrAdData.Attributes> _dayOfTraffic;

        public AttributeEngine<DbrAdData.Attributes> _adId;

        public AttributeEngine<DbrAdData.Attributes> _iataAdId;

        public AttributeEngine<DbrAdData.Attributes> _baselineId;

        public AttributeEngine<DbrAdData.Attributes> _runwayDirections;

        public AttributeEngine<DbrAdData.Attributes> _envReplies;

        public AttributeEngine<DbrAdData.Attributes> _tacticalReplies;

        public AttributeEngine<DbrAdData.Attributes> _mergedReplies;

        /**
         * Protected so that instances are only made here or by subclasses. The singleton above
         * passes false for both isAbstract and isFinal.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialise the attribute engines of this class.
         */
        @Override
        protected void initialise() {
            // Runs first so that the inherited Reply attribute engines are set up before the ones
            // for this class.
            super.initialise();

            // Shared by all attribute engines

            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // dayOfTraffic

            {
                // Type engine for dayOfTraffic, a class type backed by the Date engine. The two
                // maps stay empty, so no context-specific engine or optionality is registered for
                // this attribute.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                // The same affectingContexts set object is handed to all eight attribute engines,
                // so anything added to it through one engine is seen by all of them.
                _dayOfTraffic = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.dayOfTraffic, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }

            // adId

            {
                // A single value typed by the AerodromeIcaoIdEngine typedef, not an array, which
                // matches the plain String field.
                TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _adId = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.adId, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

            // iataAdId

            {
                // An array engine whose element engine is the AerodromeIataIdEngine typedef. The
                // six leading arguments are the same for every array attribute in this class.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AerodromeIataIdEngine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _iataAdId = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.iataAdId, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

            // baselineId

            {
                // A class type backed by the BaselineId engine, matching the BaselineId field.
                TypeEngine defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.atfcm.BaselineId.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _baselineId = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.baselineId, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }

            // runwayDirections

            {
                // Same array construction as iataAdId, but the elements are typed by
                // RunwayDirectionEngine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(RunwayDirectionEngine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _runwayDirections = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.runwayDirections, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }

            // envReplies

            {
                // The three reply arrays are built the same way with AdDataReply elements, but
                // each gets its own ArrayTypeEngine instance rather than a shared one.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdDataReply.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _envReplies = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.envReplies, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }

            // tacticalReplies

            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdDataReply.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _tacticalReplies = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.tacticalReplies, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }

            // mergedReplies

            {
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AdDataReply.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                _mergedReplies = new AttributeEngine<DbrAdData.Attributes>(DbrAdData.Attributes.mergedReplies, false, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
            }

        }

        @Override
        public DbrAdData create() {
            // Returns a new instance with all eight attributes null. The engine framework fills
            // them later.
            return new DbrAdData();
        }

    }

    // Constants

    private static final long serialVersionUID = 1L;

    /**
     * The key used by typeId(), used by validateClass to label errors, and used by deltaAttributes
     * to look up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_DbrAdData";

    // Class members

    private selveria.cfmu.cua.domain.Date _dayOfTraffic;

    /**
     * Setters store the given reference as is, and getters hand back that same reference. A caller
     * that changes a returned array therefore changes this object.
     */
    private String _adId;

    /**
     * Array-valued attributes may be null; the copy, equality, validation and delta paths pass
     * them to the attribute engines unchanged.
     */
    private String _iataAdId[];

    private BaselineId _baselineId;

    private String _runwayDirections[];

    /**
     * The envReplies, tacticalReplies and mergedReplies arrays share one element type but have
     * separate engines, and their entries are compared and copied independently.
     */
    private AdDataReply _envReplies[];

    private AdDataReply _tacticalReplies[];

    private AdDataReply _mergedReplies[];

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Delta identity is the object itself, so two distinct instances with equal contents still
     * have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Returns this class's id for calls made from DbrAdData itself or from its direct
        // superclass Reply. For example, typeId(Reply.class) yields "_atfcm_DbrAdData", while any
        // other class is left to Reply to resolve.
        if (invokerClass == DbrAdData.class || invokerClass == DbrAdData.class.getSuperclass()) {
            return DbrAdData.TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    public void setDayOfTraffic(Date value) {
        this._dayOfTraffic = value;
    }

    public Date getDayOfTraffic() {
        return this._dayOfTraffic;
    }

    public void setAdId(String value) {
        this._adId = value;
    }

    public String getAdId() {
        return this._adId;
    }

    public void setIataAdId(String[] value) {
        this._iataAdId = value;
    }

    public String[] getIataAdId() {
        return this._iataAdId;
    }

    public void setBaselineId(BaselineId value) {
        this._baselineId = value;
    }

    public BaselineId getBaselineId() {
        return this._baselineId;
    }

    public void setRunwayDirections(String[] value) {
        this._runwayDirections = value;
    }

    public String[] getRunwayDirections() {
        return this._runwayDirections;
    }

    public void setEnvReplies(AdDataReply[] value) {
        this._envReplies = value;
    }

    public AdDataReply[] getEnvReplies() {
        return this._envReplies;
    }

    public void setTacticalReplies(AdDataReply[] value) {
        this._tacticalReplies = value;
    }

    public AdDataReply[] getTacticalReplies() {
        return this._tacticalReplies;
    }

    public void setMergedReplies(AdDataReply[] value) {
        this._mergedReplies = value;
    }

    public AdDataReply[] getMergedReplies() {
        return this._mergedReplies;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used. None of the eight attributes contribute, so two
        // objects that differ only in these fields can hash alike while deepEquals reports them
        // unequal.
        final int code = super.hashCode();
        return code;
    }

    public DbrAdData copy() {
        // A convenience wrapper that deep-copies with a fresh IEM CopyContext, so nothing is
        // shared with any earlier copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * <p>
     * Check the actual equality of this complex model instance against main model class (DbrAdData) and supertype.
     * </p>
     *
     * @param o
     * @param context
     * @return <code>true</code> if instances and supertype instance are both equal, <code>false</code> otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference short-circuits to true. Otherwise the Reply part must match and o
        // must be a DbrAdData, or the result stays false.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbrAdData) {
                DbrAdData that = (DbrAdData) o;
                // Attributes are compared in declaration order, and the && chain stops at the
                // first mismatch, so later attributes are not examined once one differs.
                equals = Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context)
                    && Engine.instance._adId.deepEquals(this._adId, that._adId, context)
                    && Engine.instance._iataAdId.deepEquals(this._iataAdId, that._iataAdId, context)
                    && Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context)
                    && Engine.instance._runwayDirections.deepEquals(this._runwayDirections, that._runwayDirections, context)
                    && Engine.instance._envReplies.deepEquals(this._envReplies, that._envReplies, context)
                    && Engine.instance._tacticalReplies.deepEquals(this._tacticalReplies, that._tacticalReplies, context)
                    && Engine.instance._mergedReplies.deepEquals(this._mergedReplies, that._mergedReplies, context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored error, possibly null, instead
        // of being validated again, which keeps shared or cyclic references from being checked
        // twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before it is validated. A path that leads back to this
            // object during its own validation therefore takes the visited branch instead of
            // recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * <p>
     * Validate this instance (DbrAdData) and its supertype.
     * </p>
     *
     * @param context
     * @param version
     * @return the combined validation error, or <code>null</code> if there is none.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass error and this class's attribute errors are merged under this class's
        // typeId(). The two null arguments mean no element-level or keyed validation errors are
        // added here.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * <p>
     * Validate attributes
     * </p>
     *
     * @param context
     * @param version
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list begins null and is replaced by whatever AttributeEngine.add returns after each
        // attribute. This keeps errors in attribute declaration order.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adId.validate(_adId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iataAdId.validate(_iataAdId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._runwayDirections.validate(_runwayDirections, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._envReplies.validate(_envReplies, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tacticalReplies.validate(_tacticalReplies, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._mergedReplies.validate(_mergedReplies, context, version));
        return errors;
    }

    public DbrAdData deepCopy(CopyContext context) {
        // Creates the target first and then fills it. The same CopyContext is passed down to the
        // nested Date, BaselineId and AdDataReply copies.
        DbrAdData copy = new DbrAdData();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrAdData copy, CopyContext context) {
        // The superclass runs first so that the Reply attributes are copied too. Each cast relies
        // on the attribute engine returning the same type as the field it is stored in.
        super.deepCopyAttributes(copy, context);
        copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
        copy._adId = (String) Engine.instance._adId.deepCopy(this._adId, context);
        copy._iataAdId = (String[]) Engine.instance._iataAdId.deepCopy(this._iataAdId, context);
        copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(this._baselineId, context);
        copy._runwayDirections = (String[]) Engine.instance._runwayDirections.deepCopy(this._runwayDirections, context);
        copy._envReplies = (AdDataReply[]) Engine.instance._envReplies.deepCopy(this._envReplies, context);
        copy._tacticalReplies = (AdDataReply[]) Engine.instance._tacticalReplies.deepCopy(this._tacticalReplies, context);
        copy._mergedReplies = (AdDataReply[]) Engine.instance._mergedReplies.deepCopy(this._mergedReplies, context);
    }

    @SuppressWarnings(value = "unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Deltas are cached per ordered pair (this, o) in the context, so comparing the same two
        // objects again returns the stored delta.
        IdentityPair identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null counterpart produces only a null-delta, with left false and right true,
            // meaning this side is present and the other is null. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids being equal. If deltaAttributes returns null,
                // delta stays null and no ClassTypeDelta is built.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrAdData) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for pairs that produced a delta. An equal pair is marked
            // visited but gets no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * <p>
     * Check the actual differences between this complex model instance against main model class (DbrAdData) and supertype.
     * </p>
     *
     * @param that
     * @param context
     * @return The list of actual deltas between instances.
     */
    @SuppressWarnings(value = "unchecked")
    protected List<AttributeDelta> deltaAttributes(DbrAdData that, DeltaContext context) {
        // Reply attribute deltas come first. The policy registered under TYPE_ID then decides
        // which of this class's attributes are compared.
        List<AttributeDelta> deltas = super.deltaAttributes((Reply) that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // Without a policy, all eight attributes are compared with each engine's default
        // algorithm, in declaration order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iataAdId.delta(this._iataAdId, that._iataAdId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._runwayDirections.delta(this._runwayDirections, that._runwayDirections, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._envReplies.delta(this._envReplies, that._envReplies, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tacticalReplies.delta(this._tacticalReplies, that._tacticalReplies, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._mergedReplies.delta(this._mergedReplies, that._mergedReplies, context));
        }
        else {
            // With a policy, an attribute is compared only if the policy contains it, and it uses
            // the algorithm the policy gives for it. For example, a policy listing only adId and
            // envReplies yields at most those two deltas from this class.
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adId);
                deltas = AttributeEngine.add(deltas, Engine.instance._adId.delta(this._adId, that._adId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iataAdId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iataAdId);
                deltas = AttributeEngine.add(deltas, Engine.instance._iataAdId.delta(this._iataAdId, that._iataAdId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.baselineId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
                deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(this._baselineId, that._baselineId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.runwayDirections)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runwayDirections);
                deltas = AttributeEngine.add(deltas, Engine.instance._runwayDirections.delta(this._runwayDirections, that._runwayDirections, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.envReplies)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envReplies);
                deltas = AttributeEngine.add(deltas, Engine.instance._envReplies.delta(this._envReplies, that._envReplies, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tacticalReplies)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalReplies);
                deltas = AttributeEngine.add(deltas, Engine.instance._tacticalReplies.delta(this._tacticalReplies, that._tacticalReplies, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.mergedReplies)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mergedReplies);
                deltas = AttributeEngine.add(deltas, Engine.instance._mergedReplies.delta(this._mergedReplies, that._mergedReplies, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists the two inherited Reply attributes first, then this class's eight. The constants are
     * the keys given to the AttributeEngines and used for ClassDeltaPolicy lookups.
     */
    public enum Attributes implements Versioned {

        timeStamp, // _atfcm_Reply

        error, // _atfcm_Reply

        dayOfTraffic, // _atfcm_DbrAdData

        adId, // _atfcm_DbrAdData

        iataAdId, // _atfcm_DbrAdData

        baselineId, // _atfcm_DbrAdData

        runwayDirections, // _atfcm_DbrAdData

        envReplies, // _atfcm_DbrAdData

        tacticalReplies, // _atfcm_DbrAdData

        mergedReplies; // _atfcm_DbrAdData

        /**
         * Every attribute is reported as supported for every NMVersion.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    /**
     * The class as a whole is reported as supported for every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
	
	
}
