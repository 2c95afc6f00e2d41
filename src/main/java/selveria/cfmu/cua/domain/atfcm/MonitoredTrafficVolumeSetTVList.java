/*
 * Model class that adds an array of MonitoredTrafficVolumeSetTV entries to MonitoredTVList and
 * supports deep equality, validation, deep copy and delta computation on it. Each of these runs
 * the inherited logic first and then handles the one array attribute. The attribute work goes to
 * the AttributeEngine held by the shared static Engine.instance, which initialise builds as an
 * array engine over the element class's engine. Validation and delta results are cached in the
 * caller's context, keyed by this object or by the (this, other) pair, so a shared or cyclic
 * reference is processed once per context. A delta policy registered under TYPE_ID can change or
 * skip the comparison of the attribute, which the Attributes enum names.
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

public class MonitoredTrafficVolumeSetTVList extends MonitoredTVList {

    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_atfcm_MonitoredTrafficVolumeSetTVList";

    /**
     * @return a <code>String</code> representation which matches the instance
     */
    public String typeId() {

        return TYPE_ID;

    }

    /**
     * @return the <code>Object</code> used to identify this instance in deltas
     */
    public Object deltaId() {

        return this;

    }

    /**
     * Gives TYPE_ID both to this class and to its direct superclass, so calling
     * typeId(MonitoredTVList.class) on this object yields
     * "_atfcm_MonitoredTrafficVolumeSetTVList"; any other class is passed on to the superclass's
     * version.
     */
    public String typeId(Class<?> invokerClass) {

        if (invokerClass == MonitoredTrafficVolumeSetTVList.class || invokerClass == MonitoredTrafficVolumeSetTVList.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }

    }

    /**
     * Sole attribute of this class and may be null; the setter stores and the getter returns the
     * same array reference, so a caller that changes elements changes this object.
     */
    private MonitoredTrafficVolumeSetTV[] _monitoredTVs;

    public void setMonitoredTVs(MonitoredTrafficVolumeSetTV[] _monitoredTVs) {
        this._monitoredTVs = _monitoredTVs;
    }

    public MonitoredTrafficVolumeSetTV[] getMonitoredTVs() {
        return _monitoredTVs;
    }

    /**
     * Uses only the superclass hash; the array attribute does not contribute to it.
     */
    public int hashCode() {

        int code = super.hashCode();

        return code;

    }

    /**
     * Each call starts a new IEM copy context, so no copy state is shared between calls.
     */
    public MonitoredTrafficVolumeSetTVList copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));

    }

    /**
     * State-based comparison
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // True at once for the same reference; otherwise the superclass comparison must pass and o
        // must be this class before the attribute engine compares the two arrays, and any other
        // object gives false.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {

            if (o instanceof MonitoredTrafficVolumeSetTVList) {

                MonitoredTrafficVolumeSetTVList that = (MonitoredTrafficVolumeSetTVList) o;

                equals = Engine.instance._monitoredTVs.deepEquals(this._monitoredTVs, that._monitoredTVs, context);

            }

        }

        return equals;

    }

    /**
     * Validation, cached per context
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A repeat request in the same context returns the stored result, null included, without
        // validating again.
        if (context.wasVisited(this)) {

            //
            // Return previously generated validation error details
            //

            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {

            //
            // Mark the context as visited and perform validation
            //

            context.setVisited(this);

            // The object was marked visited just above, so a reference back to it reached during
            // its own validation takes the cached branch instead of recursing.
            error = validateClass(context, version);

            //
            // Cache the returned validation error details in the context, even
            // if null
            //

            context.setVisitedDetails(this, error);

        }

        return error;

    }

    /**
     * Validation of class, its super-classes and attributes
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Inherited attributes are validated first, and their error is then merged with this
        // class's attribute errors under this type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This level produces no element-level or grouped errors, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // Starts from null and lets AttributeEngine.add build the list from the single attribute
        // result.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._monitoredTVs.validate(_monitoredTVs, context, version));
        return errors;

    }

    public MonitoredTrafficVolumeSetTVList deepCopy(CopyContext context) {

        MonitoredTrafficVolumeSetTVList copy = new MonitoredTrafficVolumeSetTVList();

        // super copies the inherited fields into the new instance before this class's array is
        // copied.
        deepCopyAttributes(copy, context);

        return copy;

    }

    protected void deepCopyAttributes(MonitoredTrafficVolumeSetTVList copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);

        // The result of the array engine built in Engine.initialise is cast back to the element
        // array type.
        copy._monitoredTVs = (MonitoredTrafficVolumeSetTV[]) Engine.instance._monitoredTVs.deepCopy(_monitoredTVs, context);

    }

    /**
     * State-based comparison
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair of this and o is the cache key, so the same comparison met again in one
        // context, as in shared or cyclic graphs, reuses its result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // Other side missing: a null delta with left FALSE and right TRUE records that only
            // the right-hand object is null.
            if (o == null) {

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else {

                // Differing type ids produce only a type id delta, and no attributes are compared.
                if (!typeId().equals(o.typeId())) {

                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());

                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);

                } else {

                    // Equal type ids let o be cast to this class; a null list from deltaAttributes
                    // means no attribute differs, so delta stays null.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((MonitoredTrafficVolumeSetTVList) o, context);

                    if (attributeDeltaList != null) {

                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);

                    }

                }

            }

            // Only a found difference is stored as details; a null result is not recorded.
            if (delta != null) {

                context.setVisitedDetails(identityPair, delta);

            }

        }

        return delta;

    }

    protected List<AttributeDelta> deltaAttributes(MonitoredTrafficVolumeSetTVList that, DeltaContext context) {

        // Inherited attribute deltas come first in the list, and this class's delta is appended
        // after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type, the attribute is compared with the engine's default
        // algorithm. With a policy that omits the attribute, it is skipped entirely. Otherwise the
        // policy's algorithm is used.
        ClassDeltaPolicy classPolicy = context.getPolicy(MonitoredTrafficVolumeSetTVList.TYPE_ID);

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredTVs.delta(this._monitoredTVs, that._monitoredTVs, context));

        } else if (classPolicy.containsAttribute(Attributes.monitoredTVs)) {

            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.monitoredTVs);

            deltas = AttributeEngine.add(deltas, Engine.instance._monitoredTVs.delta(this._monitoredTVs, that._monitoredTVs, algorithm, context));

        }

        return deltas;

    }

    /**
     * Class attributes
     */
    public static enum Attributes implements Versioned

    {

        /**
         * Key that delta policies use to select, or leave out, the monitoredTVs attribute.
         */
        monitoredTVs;

        /**
         * @return if the <code>Versioned</code> element is supported by this <code>NMVersion</code>
         */
        public boolean isSupportedBy(NMVersion contextVersion) {

            // Every NMVersion supports the attribute.
            return true;

        }

    }

    /**
     * @return if the <code>MonitoredTrafficVolumeSetTVList</code> is supported by this <code>NMVersion</code>
     */
    public boolean isSupportedBy(NMVersion contextVersion) {

        // Every NMVersion supports this class.
        return true;

    }

    /**
     * Type engine describing the attributes of <code>MonitoredTrafficVolumeSetTVList</code>
     */
    public static class Engine extends MonitoredTVList.Engine {

        /**
         * Single shared engine that the outer class's equality, validation, copy and delta methods
         * reach through Engine.instance.
         */
        public static final Engine instance = new Engine(MonitoredTrafficVolumeSetTVList.class, false, false);

        /**
         * Class attributes
         */
        public AttributeEngine<Attributes> _monitoredTVs;

        protected Engine(Class<?> type, boolean abstractClass, boolean finalClass) {

            super(type, abstractClass, finalClass);

        }

        /**
         * The attribute engine field is assigned only here, so the outer-class methods that
         * dereference it depend on this having run; super.initialise goes first so inherited
         * attributes are set up before this one.
         */
        protected void initialise() {

            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Default engine for the attribute: an array engine whose elements are handled by a
            // class engine over MonitoredTrafficVolumeSetTV's shared engine.
            TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(MonitoredTrafficVolumeSetTV.Engine.instance));

            // Both maps and the context set stay empty, so no validation context replaces the
            // engine or changes the presence of this attribute.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _monitoredTVs = new AttributeEngine<Attributes>(Attributes.monitoredTVs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * @return an instance of <code>MonitoredTrafficVolumeSetTVList</code>
         */
        public MonitoredTrafficVolumeSetTVList create() {

            // Returns a new instance whose monitoredTVs stays null until it is set.
            return new MonitoredTrafficVolumeSetTVList();

        }

    }
}
