/*
 * Point is a temporal model object that adds a name, a display name, an old point id, coordinates,
 * a point type, an NVA type and an oceanic entry/exit flag to what TemporalObject holds. It can
 * copy itself, compare deeply, validate itself and compute deltas against another object. Each of
 * these runs the superclass step first for the inherited attributes, then hands each local
 * attribute to its AttributeEngine in the shared Point.Engine instance. Validation and delta
 * record visited objects or object pairs in their context, so a second visit returns the stored
 * result instead of recursing. The flag is a primitive with a separate null marker, so readers
 * must check isOceanicEntryExitNull before calling the getter.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.PointNvaType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("DuplicateStringLiteralInspection")
public class Point extends TemporalObject {
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId() and used as the key when deltaAttributes looks up a ClassDeltaPolicy in
     * the DeltaContext.
     */
    public static final String TYPE_ID = "_env_map_Point";

    /**
     * Lists the inherited uid, bid and validityPeriod as well as the local attributes, and serves
     * as the key type for AttributeEngine and ClassDeltaPolicy lookups; isSupportedBy returns
     * true, so every constant is available in any NMVersion.
     */
    public enum Attributes implements Versioned {
        uid,bid,validityPeriod,name,displayName,oldDbePointId,coordinates,type,nvaType,oceanicEntryExit;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Every NMVersion supports Point as a whole, just as every version supports each of its
     * attributes.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }

    private String _name;
    private String _displayName;
    private String _oldDbePointId;
    private Coordinates _coordinates;
    private PointType _type;
    private PointNvaType _nvaType;
    private boolean _oceanicEntryExit;
    /**
     * Starts true, so a new Point reports the flag as unset; the primitive's default of false
     * means nothing until setOceanicEntryExit runs.
     */
    private boolean _oceanicEntryExitNull = true;

    public Point() {
    }

    public String typeId() { return TYPE_ID; }

    /**
     * The delta identity of a Point is the instance itself, not a key built from its fields.
     */
    public Object deltaId() { return this; }

    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when the caller is Point or its direct superclass and defers to the
        // superclass otherwise; for example, typeId(Point.class) and typeId(TemporalObject.class)
        // both give "_env_map_Point".
        return invokerClass == Point.class||invokerClass == Point.class.getSuperclass()?TYPE_ID:super.typeId(invokerClass);
    }

    public void setName(String _name) {
        this._name = _name;
    }

    public String getName() {
        return _name;
    }

    public void setDisplayName(String _displayName) {
        this._displayName = _displayName;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public void setOldDbePointId(String _oldDbePointId) {
        this._oldDbePointId = _oldDbePointId;
    }

    public String getOldDbePointId() {
        return _oldDbePointId;
    }

    public void setCoordinates(Coordinates _coordinates) {
        this._coordinates = _coordinates;
    }

    public Coordinates getCoordinates() {
        return _coordinates;
    }

    public void setType(PointType _type) {
        this._type = _type;
    }

    public PointType getType() {
        return _type;
    }

    public void setNvaType(PointNvaType _nvaType) {
        this._nvaType = _nvaType;
    }

    public PointNvaType getNvaType() {
        return _nvaType;
    }

    public void setOceanicEntryExit(boolean _oceanicEntryExit) {
        this._oceanicEntryExit = _oceanicEntryExit;
        // Any call, even with false, marks the flag as defined; only setOceanicEntryExitNull makes
        // it unset again.
        _oceanicEntryExitNull = false;
    }

    public boolean getOceanicEntryExit() {
        // Throws instead of returning the stored default, so an unset flag cannot be read as
        // false.
        if (_oceanicEntryExitNull) {throw new UndefinedPrimitiveFieldException("oceanicEntryExit");}
        return _oceanicEntryExit;
    }

    public void setOceanicEntryExitNull() {
        // Only the marker changes and the old value stays in the field; delta, deepEquals,
        // validate and copy all receive or copy the marker together with the value.
        _oceanicEntryExitNull=true;
    }

    public boolean isOceanicEntryExitNull() {
        return _oceanicEntryExitNull;
    }

    public int hashCode() {
        // Adds nothing for the fields declared here, so Points that differ only in these fields
        // get the same hash.
        int code = super.hashCode();
        return code;
    }

    public Point copy() {
        // A fresh CopyContext of exchange type IEM is used, so this copy shares no copy state with
        // any other copy in progress.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The identity check short-circuits; otherwise o must pass the superclass comparison and
        // be a Point before its fields are compared.
        boolean equals = this==o;
        if(!equals) {
            if(super.deepEquals(o,context)&&(o instanceof Point)) {
                Point that = (Point)o;
                // The attributes are compared in declaration order and && stops at the first
                // mismatch; the flag's null markers are passed with its values so the engine sees
                // whether each side is set.
                equals = Engine.instance._name.deepEquals(this._name,that._name,context)
                    &&Engine.instance._displayName.deepEquals(this._displayName,that._displayName,context)
                    &&Engine.instance._oldDbePointId.deepEquals(this._oldDbePointId,that._oldDbePointId,context)
                    &&Engine.instance._coordinates.deepEquals(this._coordinates,that._coordinates,context)
                    &&Engine.instance._type.deepEquals(this._type,that._type,context)
                    &&Engine.instance._nvaType.deepEquals(this._nvaType,that._nvaType,context)
                    &&Engine.instance._oceanicEntryExit.deepEquals(this._oceanicEntryExit,this._oceanicEntryExitNull,that._oceanicEntryExit,that._oceanicEntryExitNull,context);
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Memoises per object: a Point already seen in this context returns its stored error
        // instead of being validated again.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking before validateClass means a reference cycle that reaches this Point again
            // takes the first branch instead of recursing forever, though the details are not
            // stored yet during that inner visit.
            context.setVisited(this);
            error = validateClass(context,version); /* Don't revisit */
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The superclass error is merged with this class's attribute errors under this typeId; the
        // element-level and named error arguments are passed as null.
        ClassTypeValidationError error = super.validateClass(context,version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts null and is passed through each AttributeEngine.add call, which returns
        // the list to carry on with.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._name.validate(_name,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._displayName.validate(_displayName,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._oldDbePointId.validate(_oldDbePointId,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._coordinates.validate(_coordinates,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._type.validate(_type,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._nvaType.validate(_nvaType,context,version));
        // The flag is validated with its null marker so the engine can tell an unset flag from one
        // holding false.
        errors = AttributeEngine.add(errors,Engine.instance._oceanicEntryExit.validate(_oceanicEntryExit,_oceanicEntryExitNull,context,version));
        return errors;
    }

    public Point deepCopy(CopyContext context) {
        // An empty Point is filled by deepCopyAttributes, which copies the superclass attributes
        // first and then the local ones.
        Point copy = new Point();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Point copy, CopyContext context) {
        super.deepCopyAttributes(copy,context);
        // Each reference attribute is copied through its engine with the shared context and cast
        // back to its field type.
        copy._name = (String)Engine.instance._name.deepCopy(this._name,context);
        copy._displayName = (String)Engine.instance._displayName.deepCopy(this._displayName,context);
        copy._oldDbePointId = (String)Engine.instance._oldDbePointId.deepCopy(this._oldDbePointId,context);
        copy._coordinates = (Coordinates)Engine.instance._coordinates.deepCopy(this._coordinates,context);
        copy._type = (PointType)Engine.instance._type.deepCopy(this._type,context);
        copy._nvaType = (PointNvaType)Engine.instance._nvaType.deepCopy(this._nvaType,context);
        // The primitive and its marker are copied together without an engine, so the copy keeps
        // the unset state too.
        copy._oceanicEntryExit = _oceanicEntryExit;
        copy._oceanicEntryExitNull = _oceanicEntryExitNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Memoises on the pair of this object and o, so a cycle through the same pair returns the
        // stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // There are three cases: a null other gives a null delta with left false and right
            // true, a different type id gives a type-id delta, and otherwise the delta holds
            // attribute differences.
            if(o==null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())){
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only after the type ids matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Point)o,context);
                // When deltaAttributes returns null, delta stays null and the method returns null.
                if(attributeDeltaList!=null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }                
            }
            // Only a non-null delta is stored, so a pair with no stored delta gets a null result
            // from getVisitedDetails on a later visit.
            if(delta!=null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Point that, DeltaContext context) {
        // The superclass deltas come first and are extended by each AttributeEngine.add below.
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // With no policy for TYPE_ID, every local attribute is compared with its engine's default
        // algorithm; with a policy, only the attributes it contains are compared, each with the
        // algorithm the policy names.
        if(classPolicy==null) {
            deltas = AttributeEngine.add(deltas,Engine.instance._name.delta(this._name,that._name,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._displayName.delta(this._displayName,that._displayName,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._oldDbePointId.delta(this._oldDbePointId,that._oldDbePointId,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._coordinates.delta(this._coordinates,that._coordinates,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(this._type,that._type,context));
            deltas = AttributeEngine.add(deltas,Engine.instance._nvaType.delta(this._nvaType,that._nvaType,context));
            // An unset flag becomes null and a set one is boxed; for example, an unset flag here
            // against true on that side is compared as null against true.
            deltas = AttributeEngine.add(deltas,Engine.instance._oceanicEntryExit.delta(_oceanicEntryExitNull?null:_oceanicEntryExit,that._oceanicEntryExitNull?null:that._oceanicEntryExit,context));
        } else {
            if(classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas,Engine.instance._name.delta(this._name,that._name,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.displayName)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);
                deltas = AttributeEngine.add(deltas,Engine.instance._displayName.delta(this._displayName,that._displayName,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.oldDbePointId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldDbePointId);
                deltas = AttributeEngine.add(deltas,Engine.instance._oldDbePointId.delta(this._oldDbePointId,that._oldDbePointId,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.coordinates)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);
                deltas = AttributeEngine.add(deltas,Engine.instance._coordinates.delta(this._coordinates,that._coordinates,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas,Engine.instance._type.delta(this._type,that._type,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.nvaType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nvaType);
                deltas = AttributeEngine.add(deltas,Engine.instance._nvaType.delta(this._nvaType,that._nvaType,algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.oceanicEntryExit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oceanicEntryExit);
                // Uses the same null conversion as the no-policy branch, but with the algorithm
                // the policy gives for this attribute.
                deltas = AttributeEngine.add(deltas,Engine.instance._oceanicEntryExit.delta(_oceanicEntryExitNull?null:_oceanicEntryExit,that._oceanicEntryExitNull?null:that._oceanicEntryExit,algorithm,context));
            }
        }
        return deltas;
    }

    public static class Engine extends TemporalObject.Engine {
        /**
         * The single engine instance for Point, built as neither abstract nor final, which every
         * Point method uses to reach its attribute engines.
         */
        public static final Point.Engine instance = new Point.Engine(Point.class,false,false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type,isAbstract,isFinal);
        }

        /**
         * Returns an empty Point with every attribute unset and the flag marked null.
         */
        public Point create() { return new Point(); }

        /**
         * These stay null until initialise assigns them; the Point methods read them through
         * instance and need them set first.
         */
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _displayName;
        public AttributeEngine<Attributes> _oldDbePointId;
        public AttributeEngine<Attributes> _coordinates;
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _nvaType;
        public AttributeEngine<Attributes> _oceanicEntryExit;

        protected void initialise() {
            // Runs the superclass setup first so the inherited attribute engines exist alongside
            // these.
            super.initialise();
            // one set of affecting contexts is shared by all attributes
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            {
                // Each attribute block builds a default engine and empty contextual engine and
                // optionality maps, so no ValidationContext overrides the defaults.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _name = new AttributeEngine<Attributes>(Attributes.name,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _displayName = new AttributeEngine<Attributes>(Attributes.displayName,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _oldDbePointId = new AttributeEngine<Attributes>(Attributes.oldDbePointId,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // Coordinates goes through a class engine backed by Coordinates.Engine.instance,
                // so nested copy, comparison, validation and delta are done by Coordinates.
                TypeEngine defaultEngine = new ClassTypeEngine(Coordinates.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _coordinates = new AttributeEngine<Attributes>(Attributes.coordinates,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // PointType and PointNvaType values go through enum engines backed by their own
                // engine instances.
                TypeEngine defaultEngine = new EnumTypeEngine(PointType.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _type = new AttributeEngine<Attributes>(Attributes.type,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                TypeEngine defaultEngine = new EnumTypeEngine(PointNvaType.Engine.instance);
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _nvaType = new AttributeEngine<Attributes>(Attributes.nvaType,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
            {
                // The flag uses a boolean engine, which receives the value with its null marker in
                // deepEquals and validate, or null for an unset flag in delta.
                TypeEngine defaultEngine = new BooleanTypeEngine();
                Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
                Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
                _oceanicEntryExit = new AttributeEngine<Attributes>(Attributes.oceanicEntryExit,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
            }
        }
    }
}
