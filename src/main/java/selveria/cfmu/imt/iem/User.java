/*
 * Describes a user record in the IEM exchange model: a token id, name, id, configuration version
 * and a set of role strings. Every per-attribute operation goes to attribute engines held by the
 * nested Engine singleton. Validation, delta computation, deep copy and deep equality each walk
 * the five attributes in the same order, passing a context that records visited objects so that
 * shared or cyclic references are handled once. Per-attribute results are folded by
 * AttributeEngine.add into lists that start as null, and then wrapped at class level. Equality
 * compares all attributes, while the hash code comes from the token id alone.
 */
package selveria.cfmu.imt.iem;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mutable model object with a public no-argument constructor, which Engine.create and deepCopy use
 * to make new instances; all state lives in the five attribute fields.
 */
public class User implements ModelClass {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = 1l;

    /**
     * Convenience constant representing this class type identifier.
     */
    public static final String TYPE_ID = "imt_User";
    
    /**
     * Returns TYPE_ID, which delta compares with the other object's typeId to decide whether
     * attribute comparison can go ahead.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is returned as its delta identity rather than any attribute value.
     */
    public Object deltaId(){
        return this;
    }
    
    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    //------------------------------------------------------------------------------------------------------
    // attribute accessors
    //------------------------------------------------------------------------------------------------------

    /**
     * Attribute accessor.
     */
    public void setTokenid(String _tokenid) {
        this._tokenid = _tokenid;
    }

    /**
     * Attribute accessor.
     */
    public String getTokenid() {
        return _tokenid;
    }
    private String _tokenid;

    /**
     * Attribute accessor.
     */
    public void setName(String _name) {
        this._name = _name;
    }

    /**
     * Attribute accessor.
     */
    public String getName() {
        return _name;
    }
    private String _name;

    /**
     * Attribute accessor.
     */
    public void setId(String _id) {
        this._id = _id;
    }

    /**
     * Attribute accessor.
     */
    public String getId() {
        return _id;
    }
    private String _id;

    /**
     * Attribute accessor.
     */
    public void setConfigurationVersion(String _configurationVersion) {
        this._configurationVersion = _configurationVersion;
    }

    /**
     * Attribute accessor.
     */
    public String getConfigurationVersion() {
        return _configurationVersion;
    }
    private String _configurationVersion;

    /**
     * Attribute accessor.
     */
    public void setRoles(Set<String> _roles) {
        // Stores the caller's set reference as given, so later changes to that set show through
        // getRoles, deepEquals and delta on this object.
        this._roles = _roles;
    }

    /**
     * Attribute accessor.
     */
    public Set<String> getRoles() {
        // Returns the held reference itself, so callers can change this object's roles through it;
        // null when never set.
        return _roles;
    }
    private Set<String> _roles;

    //------------------------------------------------------------------------------------------------------
    // equals() and hashCode()
    //------------------------------------------------------------------------------------------------------

    public int hashCode() {
        // Only _tokenid feeds the hash, and shift is still 0 at the addition, so the result is
        // just the token id's hashCode, or 0 when the token id is null. Objects that deepEquals
        // finds equal also match on token id, so they land in the same hash bucket as long as
        // equal token ids hash alike.
        int code = 0;

        int shift = 0;
        code += (_tokenid != null ? _tokenid.hashCode() : 0) << shift;
        shift += 4;

        return code;
    }

    /**
     * Arguments that are not a ComplexModelObject, null included, give false. Others go to
     * deepEquals with a fresh IEM EqualsContext, so each call starts with no comparison state.
     * Because this method is final, subclasses can change equality only through deepEquals.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o,
                              new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    //------------------------------------------------------------------------------------------------------
    // validate() methods
    //------------------------------------------------------------------------------------------------------

    // Default version used when validating without an explicit version.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(String role) {
        // Validates against version 24.0.0, the value held in CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a fresh context for the IEM model with the DEFAULT validation context and the
        // given role, so visited tracking starts empty for this call.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        // Same as the two-argument form with CURRENT_VERSION, but reuses the caller's context and
        // whatever visits it has already recorded.
        return validate(context, CURRENT_VERSION);
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // visited objects reuse their recorded result to handle cycles
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked as visited before validateClass runs, so a cycle that reaches this object
            // again takes the visited branch instead of recursing; the result is stored afterwards
            // for later visits.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so this branch is not taken
        // for User and error stays null; only attribute errors can then shape the result.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or grouped errors are produced for this class, so both are passed to
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // Each attribute engine validates its own value against the shared context and version.
        // AttributeEngine.add folds each result into errors, which begins as null and is threaded
        // through all five calls in declaration order.
        errors = AttributeEngine.add(errors, Engine.instance._tokenid.validate(_tokenid, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._configurationVersion.validate(_configurationVersion,
                                                                                    context, version));
        errors = AttributeEngine.add(errors, Engine.instance._roles.validate(_roles, context, version));
        return errors;
    }

    //------------------------------------------------------------------------------------------------------
    // delta() methods
    //------------------------------------------------------------------------------------------------------

    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM DeltaContext for a single comparison of this object, the left side,
        // against o, the right side.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair of objects, so a cycle that reaches the same comparison
        // again reuses the stored delta instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null right side is reported only as a null delta, left FALSE and right TRUE, with
            // no type id or attribute deltas.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Once the type ids match, o is cast to User, so any other ModelObject class
                // reporting imt_User would fail here with ClassCastException. A null attribute
                // list means no attribute differed, and delta then stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((User) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as visited details; a pair with no difference is
            // marked visited without details, and this call returns null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(User that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID, every attribute is compared with the default algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._tokenid.delta(_tokenid, that._tokenid, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._configurationVersion.delta(_configurationVersion,
                                                                                     that._configurationVersion,
                                                                                     context));
            deltas = AttributeEngine.add(deltas, Engine.instance._roles.delta(_roles, that._roles, context));
        }
        else {
            // only attributes named by the policy are compared
            if (classPolicy.containsAttribute(Attributes.tokenid)) {
                // The policy's algorithm replaces the default for this attribute. An attribute the
                // policy does not contain produces no delta, even when its values differ.
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tokenid);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._tokenid.delta(_tokenid, that._tokenid, algorithm,
                                                                            context));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._id.delta(_id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.configurationVersion)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurationVersion);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._configurationVersion.delta(_configurationVersion,
                                                                                         that._configurationVersion,
                                                                                         algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.roles)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.roles);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._roles.delta(_roles, that._roles, algorithm,
                                                                          context));
            }
        }
        return deltas;
    }

    //------------------------------------------------------------------------------------------------------
    // deepCopy() methods
    //------------------------------------------------------------------------------------------------------

    public User copy() {
        // Starts a fresh IEM CopyContext, so this copy shares no copy state with earlier calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public User deepCopy(CopyContext context) {
        // The new User exists before its attributes are filled. Each value is copied through its
        // attribute engine, and all five share the caller's context.
        User copy = new User();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(User copy, CopyContext context) {
        copy._tokenid = (String) Engine.instance._tokenid.deepCopy(_tokenid, context);
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._id = (String) Engine.instance._id.deepCopy(_id, context);
        copy._configurationVersion = (String) Engine.instance._configurationVersion.deepCopy(_configurationVersion,
                                                                                             context);
        // The engine returns Object, so the role set is cast back to Set<String> without a type
        // check.
        copy._roles = (Set<String>) Engine.instance._roles.deepCopy(_roles, context);
    }

    //------------------------------------------------------------------------------------------------------
    // deepEquals() method (complex object comparison)
    //------------------------------------------------------------------------------------------------------

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise o must be a User and all five attributes
        // must deepEqual in order; && stops at the first mismatch, so later engines are not
        // called. Null or any other ComplexModelObject type gives false.
        boolean equals = this == o;
        if (!equals) {
            if (o instanceof User) {
                final User that = (User) o;
                equals =
                ((Engine.instance._tokenid.deepEquals(_tokenid, ((User) that)
                                                                         ._tokenid,
                                                           context)) &&
                 (Engine.instance._name.deepEquals(_name, ((User) that)
                                                                  ._name,
                                                    context)) &&
                 (Engine.instance._id.deepEquals(_id, ((User) that)
                                                                ._id,
                                                   context)) &&
                 (Engine.instance._configurationVersion.deepEquals(_configurationVersion, ((User) that)
                                                                                                  ._configurationVersion,
                                                                     context)) &&
                 (Engine.instance._roles.deepEquals(_roles, ((User) that)
                                                                ._roles,
                                                      context)));

            }
        }
        return equals;
    }

    //------------------------------------------------------------------------------------------------------
    // Versioned enum
    //------------------------------------------------------------------------------------------------------

    public static enum Attributes implements Versioned {
        /**
         * These constants are the keys deltaAttributes passes to ClassDeltaPolicy; each reports
         * support for every version.
         */
        tokenid, name, id, configurationVersion, roles;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }

    //------------------------------------------------------------------------------------------------------
    // class metadata
    //------------------------------------------------------------------------------------------------------

    public boolean isSupportedBy(NMVersion version) {
        // Always true, so validateClass never reports an unsupported version for this class.
        boolean isSupported = true;
        return isSupported;
    }

    //------------------------------------------------------------------------------------------------------
    // Engine singleton
    //------------------------------------------------------------------------------------------------------

    public static class Engine extends ClassEngine {

        // singleton instance of metadata
        public static final Engine instance = new Engine(User.class,
                                                         false,
                                                         false);

        // attribute metadata
        public AttributeEngine<Attributes> _tokenid;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _id;
        public AttributeEngine<Attributes> _configurationVersion;
        public AttributeEngine<Attributes> _roles;

        /**
         * Passes the User class to ClassEngine with both isAbstract and isFinal false; the
         * instance field uses this constructor to build the single Engine.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Builds the five attribute engines after the superclass has initialised. Each later
         * assignment to engine, contextualEngines or contextualOptionality creates a new object,
         * so every attribute gets its own. The exception is affectingContexts, which is one set
         * shared by all five.
         */
        protected void initialise(){
            super.initialise();
            TypeEngine engine;
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // tokenid, name and id each get a StringTypeEngine with 255 as the third argument,
            // configurationVersion gets 15 and each role string 63; the other arguments are the
            // same for all of them.
            engine =
                new StringTypeEngine(ExchangeModelType.IEM, null, 255, false, false,
                                     null, null);

            // Both maps stay empty, so no attribute has per-context engines or presence entries.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                            TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                            AttributePresence>();
            _tokenid =
                    new AttributeEngine(Attributes.tokenid, false, engine, contextualEngines,
                                        contextualOptionality, affectingContexts);
            engine =
                new StringTypeEngine(ExchangeModelType.IEM, null, 255, false, false,
                                     null, null);

            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                            TypeEngine>();
            contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                AttributePresence>();
            _name =
                    new AttributeEngine(Attributes.name, false, engine, contextualEngines,
                                        contextualOptionality, affectingContexts);
            engine =
                new StringTypeEngine(ExchangeModelType.IEM, null, 255, false, false,
                                     null, null);

            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                            TypeEngine>();
            contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                AttributePresence>();
            _id =
                    new AttributeEngine(Attributes.id, false, engine, contextualEngines,
                                        contextualOptionality, affectingContexts);
            engine =
                new StringTypeEngine(ExchangeModelType.IEM, null, 15, false, false,
                                     null, null);

            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                            TypeEngine>();
            contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                AttributePresence>();
            _configurationVersion =
                    new AttributeEngine(Attributes.configurationVersion, false, engine,
                                        contextualEngines, contextualOptionality,
                                        affectingContexts);
            // Roles use a SetTypeEngine whose element engine is a StringTypeEngine, so validation,
            // delta, copy and equality of the role set go through the set engine with that element
            // type.
            engine =
                    new SetTypeEngine(null, null, false, false, false,
                                      new StringTypeEngine(ExchangeModelType.IEM,
                                                           null, 63, false, false,
                                                           null,
                                                           null));

            contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                TypeEngine>();
            contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext,
                                AttributePresence>();
            _roles =
                    new AttributeEngine(Attributes.roles, false, engine, contextualEngines,
                                        contextualOptionality, affectingContexts);
        }

        //------------------------------------------------------------------------------------------------------
        // factory method
        //------------------------------------------------------------------------------------------------------

        public User create() {
            // Returns an empty User whose attributes all start null, the same kind of instance
            // that deepCopy then fills.
            return new User();
        }

    }

}
