/*
 * Holds a Network enum value and a string address, and leaves equality, validation, copying and
 * deltas to per-attribute engines kept in the nested Engine singleton. Each convenience entry
 * point (equals, validate, copy, delta) builds a fresh IEM context and passes it to a
 * context-taking method. That method works through the two attributes in a fixed order: network,
 * then address. Validation and delta record visited objects or object pairs in their context, so
 * an object reached twice is handled once. All of these paths read attribute engines from
 * Engine.instance, which Engine.initialise fills.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class NetworkAddress implements ModelClass {

    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared in delta to detect a different class, and used in
     * deltaAttributes as the key for looking up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_flight_shared_NetworkAddress";
    /**
     * Enumerated value that is checked, copied and compared through Engine._network, which wraps
     * the Network enum engine.
     */
    private Network _network;
    /**
     * Address text, handled through Engine._address, which applies the NetworkAddress_DataType
     * typedef engine.
     */
    private String _address;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is its delta identity, so two distinct but equal instances count as
     * separate identities.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller gets the same type id.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

    public void setNetwork(Network value) {
        _network = value;
    }

    public Network getNetwork() {
        return _network;
    }

    public void setAddress(String value) {
        _address = value;
    }

    public String getAddress() {
        return _address;
    }

    /**
     * Always 0, so hashCode stays consistent with the attribute-based equals even after setters
     * change fields; every instance lands in one hash bucket.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Null and anything that is not a ComplexModelObject are unequal; otherwise the comparison
     * goes to deepEquals with a new IEM EqualsContext. This entry point is final, so subclasses
     * cannot change it.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the validate overloads that take no NMVersion.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Defaults the version to CURRENT_VERSION.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a ValidateContext that uses the DEFAULT validation context, then runs the
     * memoised validation.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * Starts a fresh IEM DeltaContext, so no visited state carries over from earlier calls.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public NetworkAddress copy() {
        // Deep copy under a new IEM CopyContext.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The same reference short-circuits to true, and an object of another class is false.
     * Otherwise network is compared first and address only if network matched, because && stops at
     * the first difference.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof NetworkAddress) {
            NetworkAddress that = (NetworkAddress) o;
            equals = Engine.instance._network.deepEquals(this._network, that._network, context) &&
                     Engine.instance._address.deepEquals(this._address, that._address, context);
        }
        return equals;
    }

    /**
     * Memoises per object in the context. The object is marked visited before validateClass runs,
     * so if validation reaches it again it returns the stored details instead of recursing. The
     * computed error is then stored for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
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
     * Creates an unsupported-version error only when isSupportedBy rejects the version, then
     * merges it with the attribute errors under this type id. No element errors or error map are
     * passed, hence the two nulls.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Starts from null and threads the list through AttributeEngine.add for network, then address.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._network.validate(_network, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._address.validate(_address, context, version));
        return errors;
    }

    /**
     * Creates a blank instance and fills it through deepCopyAttributes with the same context, so
     * every attribute engine copies under shared state.
     */
    public NetworkAddress deepCopy(CopyContext context) {
        NetworkAddress copy = new NetworkAddress();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each attribute is copied by its engine and cast back to the field type; the method is
     * protected, so a subclass can extend the copy.
     */
    protected void deepCopyAttributes(NetworkAddress copy, CopyContext context) {
        copy._network = (Network) Engine.instance._network.deepCopy(_network, context);
        copy._address = (String) Engine.instance._address.deepCopy(_address, context);
    }

    /**
     * Memoised per (this, o) identity pair, with three outcomes. If o is null, the result is a
     * null-delta with left false and right true. If the type id differs, the result holds only a
     * type-id delta. If the type is the same, the result holds the attribute deltas, or is null
     * when deltaAttributes returns null.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // A revisited pair returns its stored delta, which breaks cycles.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before the attributes are compared, so recursion back to this
            // pair stops at the check above.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!this.typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Reached only when both type ids are equal.
                    List<AttributeDelta> attributeDeltaList = this.deltaAttributes((NetworkAddress) o, context);
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only a non-null delta is stored; the pair stays marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * With no policy registered for TYPE_ID, every attribute is diffed with its default algorithm.
     * With a policy, only the attributes it lists are diffed, each with the algorithm the policy
     * assigns. For example, a policy containing only address yields at most an address delta, even
     * when network differs.
     */
    protected List<AttributeDelta> deltaAttributes(NetworkAddress that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._network.delta(this._network, that._network, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._address.delta(this._address, that._address, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.network)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.network);
                deltas = AttributeEngine.add(deltas, Engine.instance._network.delta(this._network, that._network, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.address)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.address);
                deltas = AttributeEngine.add(deltas, Engine.instance._address.delta(this._address, that._address, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys used by the engines and by delta policies; every constant is supported by
     * every version.
     */
    public enum Attributes implements Versioned {

        network, address;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Accepts every version, so validateClass adds no unsupported-version error unless this method
     * is overridden.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton holding one AttributeEngine per attribute; the instance methods of NetworkAddress
     * read these fields, so initialise must have set them first.
     */
    public static class Engine extends ClassEngine {

        public static final Engine instance = new Engine(NetworkAddress.class, false, false);
        public AttributeEngine<NetworkAddress.Attributes> _network;
        public AttributeEngine<NetworkAddress.Attributes> _address;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Each attribute gets its own empty contextual engine and optionality maps, so only the
         * default engine applies; both attribute engines share the one affectingContexts set.
         */
        @Override
        protected void initialise() {
            super.initialise();
            java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // network is typed by the Network enum engine.
            defaultEngine = new EnumTypeEngine(Network.Engine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _network = new AttributeEngine<NetworkAddress.Attributes>(Attributes.network, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // address is typed by the NetworkAddress_DataType typedef engine.
            defaultEngine = new TypedefTypeEngine(NetworkAddress_DataTypeEngine.instance);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _address = new AttributeEngine<NetworkAddress.Attributes>(Attributes.address, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Returns a blank instance with both attributes null.
         */
        @Override
        public NetworkAddress create() {
            return new NetworkAddress();
        }
    }
}
