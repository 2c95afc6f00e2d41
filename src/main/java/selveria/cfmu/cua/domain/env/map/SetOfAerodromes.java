/*
 * Models a set of aerodromes on top of TemporalObject, with four attributes: a nullable boolean
 * flag, an implicit EnvObjectRef, an array of EnvObjectRef and a display name. Equality,
 * validation, deep copy and delta each handle the inherited attributes through the superclass
 * first, then pass each of the four attributes to its own AttributeEngine held by the static
 * Engine singleton. Validation and delta record what they have visited in the context they are
 * given, so an object or pair reached again gets its stored result back instead of being walked
 * again. The primitive flag has a separate null marker, which starts true, so the flag counts as
 * undefined until its setter runs.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"UnusedDeclaration","unchecked","hiding", "WeakerAccess"})
public class SetOfAerodromes extends TemporalObject {

    private static final long serialVersionUID = 1L;

    // Returned by typeId and also used in deltaAttributes as the key for looking up a
    // ClassDeltaPolicy.
    public static final String TYPE_ID = "_env_map_SetOfAerodromes";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // TYPE_ID is returned when the invoker is this class or its direct superclass
        // (TemporalObject), and any other class defers to super; for example, passing
        // TemporalObject.class still yields TYPE_ID.
        return invokerClass != SetOfAerodromes.class && invokerClass != SetOfAerodromes.class.getSuperclass() ? super.typeId(invokerClass) : TYPE_ID;
    }

    private boolean _isIfpsAerodromeGroup;
    // Null marker for the primitive flag. Each method that reads the flag checks this marker
    // first, and deepCopyAttributes copies the marker along with the value.
    private boolean _isIfpsAerodromeGroupNull = true;
    private EnvObjectRef _implicit;
    private EnvObjectRef[] _aerodromes;
    private String _displayName;

    public void setIsIfpsAerodromeGroup(boolean isIfpsAerodromeGroup) {
        this._isIfpsAerodromeGroup = isIfpsAerodromeGroup;
        // Clearing the marker is what makes the stored value visible to the getter and to delta.
        _isIfpsAerodromeGroupNull = false;
    }

    public boolean getIsIfpsAerodromeGroup() {
        // Throws instead of returning Java's default false, so a flag that was never set stays
        // distinguishable from one set to false.
        if (_isIfpsAerodromeGroupNull)
            throw new UndefinedPrimitiveFieldException("isIfpsAerodromeGroup");
        return _isIfpsAerodromeGroup;
    }

    public void setIsIfpsAerodromeGroupNull() {
        // Only the marker changes and the old value stays in the field, but the getter throws and
        // delta sees null while the marker is set.
        _isIfpsAerodromeGroupNull = true;
    }

    public boolean isIsIfpsAerodromeGroupNull() {
        return _isIfpsAerodromeGroupNull;
    }

    public void setImplicit(EnvObjectRef implicit) {
        this._implicit = implicit;
    }

    public EnvObjectRef getImplicit() {
        return _implicit;
    }

    public void setAerodromes(EnvObjectRef[] aerodromes) {
        // Keeps the caller's array reference, so later changes to that array show through this
        // object, and getAerodromes hands back the same array.
        this._aerodromes = aerodromes;
    }

    public EnvObjectRef[] getAerodromes() {
        return _aerodromes;
    }


    public void setDisplayName(String displayName) {
        this._displayName = displayName;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public int hashCode() {
        // The hash comes only from the superclass, so none of the four attributes declared here
        // affects it.
        int __result = super.hashCode();
        return __result;
    }

    public SetOfAerodromes copy() {
        // A fresh IEM copy context is created for each call, so any state the context keeps during
        // copying is not shared between separate copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        if (this == other) {
            return true;
        }
        // Inherited attributes are compared before the type check, and the cast below happens only
        // after other is known to be a SetOfAerodromes.
        if (!super.deepEquals(other, context)) {
            return false;
        }
        if (!(other instanceof SetOfAerodromes)) {
            return false;
        }
        SetOfAerodromes that = (SetOfAerodromes)other;
        // The engine receives both the value and the null marker of each side, so it can take an
        // unset flag into account rather than just the raw boolean.
        if (!Engine.instance._isIfpsAerodromeGroup.deepEquals(this._isIfpsAerodromeGroup,
                this._isIfpsAerodromeGroupNull, that._isIfpsAerodromeGroup, that._isIfpsAerodromeGroupNull, context)) {
            return false;
        }
        if (!Engine.instance._implicit.deepEquals(_implicit, that._implicit, context)) {
            return false;
        }
        if (!Engine.instance._aerodromes.deepEquals(_aerodromes, that._aerodromes, context)) {
            return false;
        }
        if (!Engine.instance._displayName.deepEquals(_displayName, that._displayName, context)) {
            return false;
        }
        return true;
    }

    @Override public ClassTypeValidationError validate(ValidateContext context,NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked as visited before validateClass runs, so if validation reaches this
        // object again it finds the mark and returns whatever details are stored at that point.
        if (context.wasVisited(this)) {
            // Previously visited
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Mark as visited
            context.setVisited(this);

            // Validate complex model object
            error = validateClass(context,version);

            // Mark details of how this object was validate
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Subclasses should call this method to validate their attributes
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Errors from the superclass come first, and the attribute errors are merged into them by
        // ClassTypeEngine.add.
        ClassTypeValidationError error = super.validateClass(context,version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

        // These are passed to ClassTypeEngine.add as null, so this class adds no element-level or
        // extra keyed validation errors of its own.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version) {

        // The list is threaded through every AttributeEngine.add call, each call's return value
        // replacing it, so results from all four attributes build up in order.
        List<AttributeValidationError> errors = null;

        // Validate attributes
        errors = AttributeEngine.add(errors,
                Engine.instance._isIfpsAerodromeGroup.validate(_isIfpsAerodromeGroup,
                        _isIfpsAerodromeGroupNull, context,version)
        );
        errors = AttributeEngine.add(errors,
                Engine.instance._implicit.validate(_implicit, context,version)
        );
        errors = AttributeEngine.add(errors,
                Engine.instance._aerodromes.validate(_aerodromes, context,version)
        );
        errors = AttributeEngine.add(errors,
                Engine.instance._displayName.validate(_displayName, context,version)
        );

        // Return attribute validation errors
        return errors;
    }

    @Override public SetOfAerodromes deepCopy(CopyContext context) {
        // Starts from a blank instance and fills every field through deepCopyAttributes, which
        // first copies the inherited fields through super.
        SetOfAerodromes copy = new SetOfAerodromes();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes(SetOfAerodromes copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The flag and its marker are primitives and are copied directly, while the three
        // reference attributes go through their engines with the same context.
        copy._isIfpsAerodromeGroup = _isIfpsAerodromeGroup;
        copy._isIfpsAerodromeGroupNull = _isIfpsAerodromeGroupNull;
        copy._implicit = (EnvObjectRef) Engine.instance._implicit.deepCopy(_implicit, context);
        copy._aerodromes = (EnvObjectRef[]) Engine.instance._aerodromes.deepCopy(_aerodromes, context);
        copy._displayName = (String) Engine.instance._displayName.deepCopy(_displayName, context);
    }

    @Override public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited key is the pair of this object and other, so comparing the same two objects
        // again returns the earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, other);

        if (context.wasVisited(identityPair)) {
            // Previously visited
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Mark as visited
            context.setVisited(identityPair);

            // Diff type
            if (other == null) {
                // When other is null, only a null delta is recorded (left not null, right null)
                // and no attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(other.typeId())) {
                // When the type ids differ, the delta records only the two ids, for example
                // TYPE_ID on the left and the other object's id on the right, and no attribute
                // deltas are built.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( other.typeId() );
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both type ids match, and this is where the per-attribute
                // comparison takes place.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SetOfAerodromes) other, context);
                // A null list leaves delta null, so identical objects produce a null result rather
                // than an empty ClassTypeDelta.
                if (attributeDeltaList != null) {
                    // Set attribute delta list in the delta object
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Mark details of how this object was compared
            if (delta != null) {
                // Only a non-null delta is stored as the details for this pair.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }



    protected List<AttributeDelta> deltaAttributes(SetOfAerodromes that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that,context);

        // With no policy registered for this type, all four attributes are compared with the
        // engines' default algorithm; with a policy, only the attributes it contains are compared,
        // each with the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // The flag is boxed, or passed as null when its marker is set, so an unset flag
            // compares as null against a set true or false.
            deltas = AttributeEngine.add(deltas, Engine.instance._isIfpsAerodromeGroup.delta(_isIfpsAerodromeGroupNull ? null : _isIfpsAerodromeGroup,
                    that._isIfpsAerodromeGroupNull ? null : that._isIfpsAerodromeGroup, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._implicit.delta(_implicit, that._implicit, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromes.delta(_aerodromes, that._aerodromes, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(_displayName, that._displayName, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.isIfpsAerodromeGroup)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.isIfpsAerodromeGroup);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._isIfpsAerodromeGroup.delta(
                                _isIfpsAerodromeGroupNull ? null : _isIfpsAerodromeGroup,
                                that._isIfpsAerodromeGroupNull ? null : that._isIfpsAerodromeGroup,
                                algorithm, context
                        )
                );
            }
            if (classPolicy.containsAttribute(Attributes.implicit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.implicit);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._implicit.delta(_implicit, that._implicit, algorithm, context)
                );
            }
            if (classPolicy.containsAttribute(Attributes.aerodromes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromes);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._aerodromes.delta(_aerodromes, that._aerodromes, algorithm, context)
                );
            }
            if (classPolicy.containsAttribute(Attributes.displayName)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayName);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._displayName.delta(_displayName, that._displayName, algorithm, context)
                );
            }
        }
        return deltas;
    }

    // The enum names the three inherited attributes (uid, bid, validityPeriod) ahead of the four
    // declared here, and these constants are the keys that ClassDeltaPolicy is queried with.
    public enum Attributes implements Versioned {
        uid,
        bid,
        validityPeriod,
        isIfpsAerodromeGroup,
        implicit,
        aerodromes,
        displayName
        ;

        @Override public boolean isSupportedBy(NMVersion version) {
            // Every attribute is reported as supported by every NMVersion.
            return true;
        }

    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    // Holds one AttributeEngine per attribute of this class, filled by initialise rather than by
    // the constructor, and shared by all instances through the static instance field.
    public static class Engine extends TemporalObject.Engine {

        /**
         * The two false arguments fill the constructor's isAbstract and isFinal parameters.
         */
        public static final Engine instance = new Engine(SetOfAerodromes.class, false, false);

        public AttributeEngine<Attributes> _isIfpsAerodromeGroup;
        public AttributeEngine<Attributes> _implicit;
        public AttributeEngine<Attributes> _aerodromes;
        public AttributeEngine<Attributes> _displayName;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override protected void initialise() {
            super.initialise();

            // Contexts affecting contextual attributes
            HashSet<ValidationContext> affectingContexts = new HashSet<>();

            // Attribute - isIfpsAerodromeGroup
            TypeEngine defaultEngine = new BooleanTypeEngine();
            // These maps are left empty, so no engine or presence rule specific to a context is
            // registered for this attribute. New maps are made for each later attribute.
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<>();

            _isIfpsAerodromeGroup = new AttributeEngine<>(SetOfAerodromes.Attributes.isIfpsAerodromeGroup,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Attribute - implicit
            defaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _implicit = new AttributeEngine<>(SetOfAerodromes.Attributes.implicit,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Attribute - aerodromes
            TypeEngine singleValueEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            // Each element of the array is handled by singleValueEngine, a class engine over
            // EnvObjectRef, wrapped in an array engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                    singleValueEngine);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _aerodromes = new AttributeEngine<>(SetOfAerodromes.Attributes.aerodromes,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Attribute - displayName
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _displayName = new AttributeEngine<>(SetOfAerodromes.Attributes.displayName,
                    true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override public SetOfAerodromes create() {
            // Returns a blank instance whose flag marker is set and whose references are all null.
            return new SetOfAerodromes();
        }

    }

}
