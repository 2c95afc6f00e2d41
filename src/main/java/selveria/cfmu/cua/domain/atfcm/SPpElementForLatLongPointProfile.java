/*
 * Models a point-profile element located by latitude and longitude, adding two nullable attributes
 * to PpElementForLatLongPointProfile. Copying, equality, validation and delta analysis each run
 * the parent's logic first and then handle latitude and longitude, always in that order, through
 * the per-attribute engines held by the singleton Engine. Validation and delta record each object
 * or object pair in the supplied context, so a repeated visit returns the stored result instead of
 * recomputing it. The Attributes enum names the two attributes, both for delta policies and for
 * the attribute engines.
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
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * PP Point profile element retrieved from a latitude/longitude point.
 */

public class SPpElementForLatLongPointProfile extends PpElementForLatLongPointProfile {
    /**
     * The version of this class. This static variable
     * allows it to be tracked properly regardless of whether it is
     * passed around by reference or copied during various
     * transfer mechanisms within the context of this jvm.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId() and used as the key for looking up this class's delta policy
     * in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_SPpElementForLatLongPointProfile";

    /**
     * Latitude
     */
    private Latitude _latitude;

    /**
     * Longitude
     */
    private Longitude _longitude;

    /**
     * Returns the IEM TypeId for this class.
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns an object that uniquely identifies this class for the purposes of delta analysis.
     * The class itself satisfies this.
     *
     * @return an object that uniquely identifies this class for the purposes of delta analysis.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns the IEM TypeId for an instance of this class, by invoker.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Both this class and its direct superclass resolve to this class's id, so a call made
        // from parent code on this object still reports the subclass type; any other invoker is
        // resolved by the parent.
        if (invokerClass == SPpElementForLatLongPointProfile.class ||
                invokerClass == SPpElementForLatLongPointProfile.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * Sets this object's "Latitude" attribute.
     *
     * @param v @nullok
     */
    public void setLatitude(Latitude v) {
        _latitude = v;
    }

    /**
     * Returns this object's "Latitude" attribute.
     *
     * @return @nullok
     */
    public Latitude getLatitude() {
        return _latitude;
    }

    /**
     * Sets this object's "Longitude" attribute.
     *
     * @param v @nullok
     */
    public void setLongitude(Longitude v) {
        _longitude = v;
    }

    /**
     * Returns this object's "Longitude" attribute.
     *
     * @return @nullok
     */
    public Longitude getLongitude() {
        return _longitude;
    }

    @Override
    public int hashCode() {
        // Only the parent's hash is used; latitude and longitude do not contribute, so two objects
        // that differ only in those attributes get the same code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public SPpElementForLatLongPointProfile copy() {
        // Starts a fresh IEM copy context for each call, so a standalone copy shares no copy state
        // with any earlier deep copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits everything; otherwise the parent attributes must match before
        // the two coordinates are compared.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)) {
            // If the parent comparison passes but o is a different class, equals stays false.
            if (o instanceof SPpElementForLatLongPointProfile) {
                SPpElementForLatLongPointProfile that = (SPpElementForLatLongPointProfile) o;
                equals = Engine.instance._latitude.deepEquals(_latitude, that._latitude, context)
                        && Engine.instance._longitude.deepEquals(_longitude, that._longitude, context);
            }
        }
        return equals;
    }

    /**
     * Complete validation, including delegated parts.
     * This is the IEM "true" validation, ensuring complete
     * legality of semantic, structural, and content conformance.
     *
     * @param context the validation context
     * @param version the version to validate against
     * @return A ValidationError if the check fails. Null otherwise.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check lets an object reached more than once in one validation pass,
        // including through a cycle, be validated only once; later visits return whatever error is
        // stored for it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // The stored value may be null, meaning this object passed validation.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // validate the parent object
        ClassTypeValidationError error = super.validateClass(context, version);
        // now perform the validation specific to this object
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or keyed errors of its own, so both of these stay null
        // and only the parent error and attribute errors reach the merge.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Begins at null; each AttributeEngine.add call receives the running list together with
        // that attribute's result from its engine.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._latitude.validate(_latitude, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._longitude.validate(_longitude, context, version));
        return errors;
    }


    @Override
    public SPpElementForLatLongPointProfile deepCopy(CopyContext context) {
        // A new empty instance is filled by deepCopyAttributes, which copies the parent's
        // attributes before this class's own.
        SPpElementForLatLongPointProfile copy = new SPpElementForLatLongPointProfile();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SPpElementForLatLongPointProfile copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Each coordinate is copied through its attribute engine using the shared context, not
        // assigned by reference.
        copy._latitude = (Latitude) Engine.instance._latitude.deepCopy(_latitude, context);
        copy._longitude = (Longitude) Engine.instance._longitude.deepCopy(_longitude, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair (this, o) is the memo key, so comparing the same two objects again, as happens
        // in cyclic graphs, returns the earlier delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (o == null) {
                // create a delta that models this object being non-null when the given object is null
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE and right TRUE record that this side is present and the other side is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // create a delta for the mismatching TypeId
                delta = new ClassTypeDelta();
                // A type mismatch yields only the type id delta; attributes are not compared
                // across different types.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes(
                        (SPpElementForLatLongPointProfile) o, context);
                // A null list means no attribute differs, and the method then returns null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Unlike the enum delta, nothing is stored when there is no difference, so a later
            // visit of an equal pair finds no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            SPpElementForLatLongPointProfile that,
            DeltaContext context) {
        // Parent attribute deltas come first, so the resulting array lists parent differences
        // before latitude and longitude.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        // Without a policy for this type, both coordinates are compared with their engines'
        // default delta.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._latitude.delta(_latitude, that._latitude, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._longitude.delta(_longitude, that._longitude, context));
        } else {
            // With a policy, only the attributes it names are compared, each using the algorithm
            // the policy gives; for example, a policy naming only latitude leaves every longitude
            // difference unreported.
            if (classPolicy.containsAttribute(Attributes.latitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._latitude.delta(_latitude, that._latitude, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.longitude)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._longitude.delta(_longitude, that._longitude, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Allowed values for the identification of attributes within this class.
     */
    public enum Attributes implements Versioned {
        /**
         * Constant names serve as the attribute identifiers that delta policies query through
         * containsAttribute.
         */
        latitude,
        longitude;

        public boolean isSupportedBy(NMVersion version) {
            // Both attributes are reported as supported by every NM version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class is supported by every NM version, with no version check.
        return true;
    }

    public static class Engine extends PpElementForLatLongPointProfile.Engine {
        /**
         * Shared singleton engine created as neither abstract nor final; the attribute engines
         * below are assigned in initialise, not in this constructor.
         */
        public static final SPpElementForLatLongPointProfile.Engine instance =
                new SPpElementForLatLongPointProfile.Engine(SPpElementForLatLongPointProfile.class, false, false);

        /**
         * AttributeEngine instance for the field: Latitude
         */
        public AttributeEngine<Attributes> _latitude;

        /**
         * AttributeEngine instance for the field: Longitude
         */
        public AttributeEngine<Attributes> _longitude;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Parent attribute engines are set up before this class's two.
            super.initialise();
            // both attributes share the same set of affecting contexts
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Latitude values are handled by a class-type engine wrapping the Latitude engine
                // singleton; the contextual maps created next are left empty, so no
                // context-specific engine or optionality is registered here.
                TypeEngine defaultEngine = new ClassTypeEngine(Latitude.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = 
                        new HashMap<ValidationContext, TypeEngine>(); 
                Map<ValidationContext, AttributePresence> contextualOptionality = 
                        new HashMap<ValidationContext, AttributePresence>();
                // The same affectingContexts set instance is passed to both attribute engines, so
                // a context added through one is seen by the other.
                _latitude = new AttributeEngine<Attributes>(
                        Attributes.latitude, false, defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(Longitude.Engine.instance);
                Map<ValidationContext, TypeEngine> contextualEngines = 
                        new HashMap<ValidationContext, TypeEngine>(); 
                Map<ValidationContext, AttributePresence> contextualOptionality = 
                        new HashMap<ValidationContext, AttributePresence>();
                _longitude = new AttributeEngine<Attributes>(
                        Attributes.longitude, false, defaultEngine, contextualEngines, 
                        contextualOptionality, affectingContexts);
            }
        }

        @Override
        public SPpElementForLatLongPointProfile create() {
            // Returns an instance with both coordinates null; deepCopy builds its copies the same
            // way, directly through the constructor.
            return new SPpElementForLatLongPointProfile();
        }
    }
}
