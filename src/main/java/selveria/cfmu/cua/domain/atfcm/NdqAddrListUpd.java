/*
 * Represents a query message that carries six attribute fields, which are set through plain
 * setters and read back through getters. Equality, copying, validation and difference computation
 * all follow the same pattern: the superclass handles its own part first, then each of the six
 * attributes is handed in declaration order to its own AttributeEngine, held by the singleton
 * Engine.instance. Validation and delta computation record visited objects in the supplied
 * context, so shared or cyclic references are processed once. The attribute engine fields stay
 * null until Engine.initialise has run.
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// Query for updating an addressee list
// Message of type <i>NDQADDRLISTUPD</i>.

@SuppressWarnings("all")
public class NdqAddrListUpd extends Query {

    /**
     * Java serialization checks this value when reading back a stored instance, so changing it
     * makes previously serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * typeId returns this key and validateClass passes it to ClassTypeEngine.add. deltaAttributes
     * uses it to look up a ClassDeltaPolicy, and delta compares it against the other object's type
     * id.
     */
    public static final String TYPE_ID = "_atfcm_NdqAddrListUpd";

    /**
     * The six attribute fields start as null and are stored exactly as the setters receive them;
     * only deepCopy produces separate copies of their values through the attribute engines.
     */
    private ActionCode _actionCode;
    private String _addresseeListName;
    private String _description;
    private DateAndHms _modified;
    private String _modifiedBy;
    private String[] _addresseeIds;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so two distinct instances never share a
     * delta id, even when their contents match.
     */
    @Override
    public Object deltaId() {
        return this;
    }
    /**
     * Returns TYPE_ID when the invoker is this class or its direct superclass, Query, and defers
     * to Query's implementation for any other class. For example, both
     * typeId(NdqAddrListUpd.class) and typeId(Query.class) yield "_atfcm_NdqAddrListUpd".
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == NdqAddrListUpd.class ||
            invokerClass == NdqAddrListUpd.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }
    
    public void setActionCode(ActionCode _actionCode) {
        this._actionCode = _actionCode;
    }
    public ActionCode getActionCode() {
        return _actionCode;
    }
    
    public void setAddresseeListName(String _addresseeListName) {
        this._addresseeListName = _addresseeListName;
    }
    public String getAddresseeListName() {
        return _addresseeListName;
    }
    
    public void setDescription(String _description) {
        this._description = _description;
    }
    public String getDescription() {
        return _description;
    }
    
    public void setModified(DateAndHms _modified) {
        this._modified = _modified;
    }
    public DateAndHms getModified() {
        return _modified;
    }
    
    public void setModifiedBy(String _modifiedBy) {
        this._modifiedBy = _modifiedBy;
    }
    public String getModifiedBy() {
        return _modifiedBy;
    }
    
    /**
     * The array reference is kept without copying, so later writes into the caller's array are
     * visible through getAddresseeIds.
     */
    public void setAddresseeIds(String[] _addresseeIds) {
        this._addresseeIds = _addresseeIds;
    }
    public String[] getAddresseeIds() {
        return _addresseeIds;
    }
    

    /**
     * Returns the superclass hash unchanged, so none of the six attributes declared here affect
     * the hash value.
     */
    @Override
    public int hashCode() {
        final int hash = super.hashCode();
        return hash;
    }

    /**
      * Creates a new unlinked copy of this model object.
      */
    @Override
    public NdqAddrListUpd copy() {
        // Each call builds a new CopyContext for ExchangeModelType.IEM and delegates to deepCopy,
        // which produces the copy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(
            ComplexModelObject o,
            EqualsContext context) {
        // The result is true at once only for the same reference. Otherwise it needs superclass
        // equality, an object of this class, and all six attribute comparisons to hold. The &&
        // chain stops at the first attribute that differs, and an object of another class leaves
        // the result false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof NdqAddrListUpd) {
                NdqAddrListUpd that = (NdqAddrListUpd) o;
                equals = 
                    Engine.instance._actionCode.deepEquals(_actionCode, that._actionCode, context) &&
                    Engine.instance._addresseeListName.deepEquals(_addresseeListName, that._addresseeListName, context) &&
                    Engine.instance._description.deepEquals(_description, that._description, context) &&
                    Engine.instance._modified.deepEquals(_modified, that._modified, context) &&
                    Engine.instance._modifiedBy.deepEquals(_modifiedBy, that._modifiedBy, context) &&
                    Engine.instance._addresseeIds.deepEquals(_addresseeIds, that._addresseeIds, context);
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
            ValidateContext context,
            NMVersion version) {
        ClassTypeValidationError error = null;
        // On a first visit the object is marked visited before validateClass runs, so a reference
        // cycle that leads back here takes this branch instead of recursing forever. The error is
        // stored afterwards, and later visits in the same context reuse it.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    @Override
    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version) {
        // Combines the superclass error with the per-attribute errors under TYPE_ID; this class
        // supplies no element errors and no extra validation error map, so both of those arguments
        // are null.
        ClassTypeValidationError error = super.validateClass(context,version);
        List<AttributeValidationError> attributeValidationErrorList =
        validateAttributes(context, version);
        // No errors related validation code
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
            TYPE_ID,
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }
    /**
     * errors starts as null, and each attribute result is passed through AttributeEngine.add,
     * whose returned list replaces it. The order matches the declaration order of the attributes.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(
            errors,
            Engine.instance._actionCode.validate(
                _actionCode, context, version));
        errors = AttributeEngine.add(
            errors,
            Engine.instance._addresseeListName.validate(
                _addresseeListName, context, version));
        errors = AttributeEngine.add(
            errors,
            Engine.instance._description.validate(
                _description, context, version));
        errors = AttributeEngine.add(
            errors,
            Engine.instance._modified.validate(
                _modified, context, version));
        errors = AttributeEngine.add(
            errors,
            Engine.instance._modifiedBy.validate(
                _modifiedBy, context, version));
        errors = AttributeEngine.add(
            errors,
            Engine.instance._addresseeIds.validate(
                _addresseeIds, context, version));
        return errors;
    }

    @Override
    public NdqAddrListUpd deepCopy(CopyContext context) {
        // The copy is created empty by the no-argument constructor and then filled by
        // deepCopyAttributes, which receives the same context so it can be shared across nested
        // copies.
        final NdqAddrListUpd copy = new NdqAddrListUpd();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(
        NdqAddrListUpd copy,
        CopyContext context) {
        // Query's attributes are copied first. Each cast below matches the engine kind set up in
        // initialise: an enum for actionCode, typedef strings for the name, description and
        // modifiedBy, a DateAndHms class engine for modified, and a typedef-element array for
        // addresseeIds.
        super.deepCopyAttributes(copy, context);
        copy._actionCode = 
            (ActionCode) Engine.instance._actionCode.deepCopy(_actionCode, context);
        copy._addresseeListName = 
            (String) Engine.instance._addresseeListName.deepCopy(_addresseeListName, context);
        copy._description = 
            (String) Engine.instance._description.deepCopy(_description, context);
        copy._modified = 
            (DateAndHms) Engine.instance._modified.deepCopy(_modified, context);
        copy._modifiedBy = 
            (String) Engine.instance._modifiedBy.deepCopy(_modifiedBy, context);
        copy._addresseeIds = 
            (String[]) Engine.instance._addresseeIds.deepCopy(_addresseeIds, context);
    }

    @Override
    public ClassTypeDelta delta(
        ModelObject m,
        DeltaContext context) {
        // A null result means no difference was found; it stays null when the types match and
        // deltaAttributes returns null.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, m);
        if (context.wasVisited(identityPair)) {
            // If this pair of objects has been visited before then
            // return the record of any difference that was found...
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Record that these objects have been visited. This
            // prevents infinite recursion as otherwise this method
            // would call each objects children in turn and if there
            // are any loops, the method would never return.
            context.setVisited(identityPair);
            // When the other object is missing, only a null delta is produced, with left FALSE and
            // right TRUE, and no attributes are compared.
            if (m == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(m.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(m.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast relies on the type ids having matched in the check above.
                List<AttributeDelta> attributeDeltaList =
                deltaAttributes((NdqAddrListUpd)m, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; a pair found to be equal is
            // still marked visited, but no details are stored for it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    protected List<AttributeDelta> deltaAttributes(
            NdqAddrListUpd that,
            DeltaContext context) {
        // The superclass deltas come first. The policy is looked up by TYPE_ID, so a policy
        // registered under another key has no effect here.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy =
            (ClassDeltaPolicy)
                context.getPolicy(TYPE_ID);
        // With no policy, all six attributes are compared using their engines' default algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._actionCode.delta(
                    _actionCode, that._actionCode, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._addresseeListName.delta(
                    _addresseeListName, that._addresseeListName, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._description.delta(
                    _description, that._description, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._modified.delta(
                    _modified, that._modified, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._modifiedBy.delta(
                    _modifiedBy, that._modifiedBy, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._addresseeIds.delta(
                    _addresseeIds, that._addresseeIds, context));
        } else {
            // With a policy, only the attributes it contains are compared, each using the
            // algorithm the policy gives for it. For example, a policy listing only description
            // and modified would leave changes to actionCode or addresseeIds unreported.
            if (classPolicy.containsAttribute(Attributes.actionCode)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.actionCode);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._actionCode.delta(
                        _actionCode, that._actionCode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.addresseeListName)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeListName);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._addresseeListName.delta(
                        _addresseeListName, that._addresseeListName, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._description.delta(
                        _description, that._description, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.modified)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._modified.delta(
                        _modified, that._modified, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.modifiedBy)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedBy);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._modifiedBy.delta(
                        _modifiedBy, that._modifiedBy, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.addresseeIds)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeIds);
                deltas = AttributeEngine.add(
                    deltas,
                    Engine.instance._addresseeIds.delta(
                        _addresseeIds, that._addresseeIds, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * These constants label the attribute engines and serve as the keys for ClassDeltaPolicy
     * lookups in deltaAttributes.
     */
    public enum Attributes implements Versioned {
        actionCode,
        addresseeListName,
        description,
        modified,
        modifiedBy,
        addresseeIds;

        /**
         * Every constant reports support for any NMVersion, so no attribute is filtered out by
         * version.
         */
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every NMVersion is accepted for this message type.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Holds one AttributeEngine for each attribute; the methods of the outer class reach them
     * through the static instance.
     */
    public static class Engine extends Query.Engine {
        /**
         * Created with the abstract and final flags both set to false, for the NdqAddrListUpd
         * class.
         */
        public static final Engine instance = new Engine(
            NdqAddrListUpd.class, false, false);

        /**
         * These fields stay null until initialise assigns them, so any attribute operation run
         * before that would dereference null.
         */
        public AttributeEngine<Attributes> _actionCode;
        public AttributeEngine<Attributes> _addresseeListName;
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _modified;
        public AttributeEngine<Attributes> _modifiedBy;
        public AttributeEngine<Attributes> _addresseeIds;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass is initialised first. One affectingContexts set is shared by all six
            // attribute engines, while each engine gets its own new, empty maps for contextual
            // engines and optionality, so no per-context overrides are defined here.
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // actionCode is handled by an enum engine built on ActionCode's own engine.
            TypeEngine defaultEngine = 
                new EnumTypeEngine(ActionCode.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = 
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = 
                new HashMap<ValidationContext, AttributePresence>();
            _actionCode =
                new AttributeEngine<Attributes>(
                    Attributes.actionCode,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // defaultEngine and both maps are reassigned before each attribute, so no attribute
            // reuses another's engine or maps.
            defaultEngine = 
                new TypedefTypeEngine(
                    AddresseeListNameEngine.instance);
            contextualEngines = 
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<ValidationContext, AttributePresence>();
            _addresseeListName =
                new AttributeEngine<Attributes>(
                    Attributes.addresseeListName,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = 
                new TypedefTypeEngine(
                    VarDescriptionEngine.instance);
            contextualEngines = 
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<ValidationContext, AttributePresence>();
            _description =
                new AttributeEngine<Attributes>(
                    Attributes.description,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // modified uses a class engine over DateAndHms and is the only attribute built with
            // true as the second AttributeEngine argument.
            defaultEngine = 
                new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = 
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<ValidationContext, AttributePresence>();
            _modified =
                new AttributeEngine<Attributes>(
                    Attributes.modified,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            defaultEngine = 
                new TypedefTypeEngine(
                    UserIdEngine.instance);
            contextualEngines = 
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<ValidationContext, AttributePresence>();
            _modifiedBy =
                new AttributeEngine<Attributes>(
                    Attributes.modifiedBy,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // addresseeIds uses an array engine whose elements are AddresseeIdEngine typedef
            // values, with both leading arguments null and all four flags false.
            defaultEngine = 
                new ArrayTypeEngine(
                    null,
                    null,
                    false, false, false, false,
                    new TypedefTypeEngine(
                        AddresseeIdEngine.instance));
            contextualEngines = 
                new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<ValidationContext, AttributePresence>();
            _addresseeIds =
                new AttributeEngine<Attributes>(
                    Attributes.addresseeIds,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        /**
         * Returns a fresh instance whose attribute fields are all null.
         */
        @Override
        public NdqAddrListUpd create() {
            return new NdqAddrListUpd();
        }
    }
}
