/*
 * Holds the search criteria for points: two pattern strings, an array of point types, an optional
 * boolean flag, an old identifier and a position string, on top of the fields inherited from
 * QueryParameters. Every deep operation (equality, copy, validation, delta) calls the superclass
 * first and then applies, field by field, the matching AttributeEngine from the shared
 * Engine.instance singleton. The boolean field cannot hold null, so a separate flag records
 * whether it is unset; every operation carries that flag beside the value. Validation and delta
 * record each visited object or pair in their context, so an object reached twice is computed only
 * once.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.PointType;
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
import selveria.cfmu.cua.domain.env.common.QueryParameters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PtQueryParameters extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier used by typeId(), as the key for this class's delta policy, and compared against
     * the right-hand object's typeId() when choosing the kind of delta.
     */
    public static final String TYPE_ID = "_env_pt_PtQueryParameters";

    private String _bidPattern;
    private String _namePattern;
    private PointType[] _ptTypes;
    private boolean _oceanicEntryExit;
    /**
     * Starts true, so a new instance reports oceanicEntryExit as unset until its setter runs.
     */
    private boolean _oceanicEntryExitNull = true;
    private String _oldDbePointId;
    private String _position;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself is its delta identity, so two distinct objects with equal fields
        // still count as different identities.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Callers passing this class or its direct superclass both get TYPE_ID; any other class is
        // passed on to the superclass's rule.
        return (invokerClass == PtQueryParameters.class || invokerClass == PtQueryParameters.class.getSuperclass())
                ? TYPE_ID
                : super.typeId(invokerClass);
    }

    public void setBidPattern(String bidPattern) {
        _bidPattern = bidPattern;
    }

    public String getBidPattern() {
        return _bidPattern;
    }

    public void setNamePattern(String namePattern) {
        _namePattern = namePattern;
    }

    public String getNamePattern() {
        return _namePattern;
    }

    public void setPtTypes(PointType[] ptTypes) {
        _ptTypes = ptTypes;
    }

    public PointType[] getPtTypes() {
        return _ptTypes;
    }

    public void setOceanicEntryExit(boolean oceanicEntryExit) {
        _oceanicEntryExit = oceanicEntryExit;
        // A set value of false stays distinct from unset because this flag is cleared here.
        _oceanicEntryExitNull = false;
    }

    public boolean getOceanicEntryExit() {
        // Reading an unset value throws instead of quietly returning the default false.
        if (_oceanicEntryExitNull)
            throw new UndefinedPrimitiveFieldException("oceanicEntryExit");
        return _oceanicEntryExit;
    }

    /**
     * Only raises the flag and leaves the stored boolean as it was; copy and delta ignore the
     * stale value while the flag is set.
     */
    public void setOceanicEntryExitNull() {
        _oceanicEntryExitNull = true;
    }

    public boolean isOceanicEntryExitNull() {
        return _oceanicEntryExitNull;
    }

    public void setOldDbePointId(String oldDbePointId) {
        _oldDbePointId = oldDbePointId;
    }

    public String getOldDbePointId() {
        return _oldDbePointId;
    }

    public void setPosition(String position) {
        _position = position;
    }

    public String getPosition() {
        return _position;
    }

    @Override
    public int hashCode() {
        // Only the superclass hash is used, so objects that differ only in the fields declared
        // here hash alike, which stays consistent with deepEquals.
        int code = super.hashCode();

        return code;
    }

    @Override
    public PtQueryParameters copy() {
        // A copy is a deep copy under an IEM copy context; each attribute is copied through its
        // engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject object, EqualsContext equalsContext) {

        // Identity short-circuits to true; otherwise the superclass must agree first, and an
        // object of another class leaves the result false.
        boolean equals = (this == object);

        if ( equals == false ) {
            // need to ask super if it's ok with it
            if ( super.deepEquals(object, equalsContext) ) {
                if (object instanceof PtQueryParameters) {
                    PtQueryParameters that = (PtQueryParameters) object;
                    // The fields are compared in declaration order and stop at the first mismatch.
                    // For the boolean, both the value and the unset flag are passed, so unset
                    // versus set-to-false can be told apart.
                    equals = (Engine.instance._bidPattern.deepEquals(_bidPattern, that._bidPattern, equalsContext))
                          && (Engine.instance._namePattern.deepEquals(_namePattern, that._namePattern, equalsContext))
                          && (Engine.instance._ptTypes.deepEquals(_ptTypes, that._ptTypes, equalsContext))
                          && (Engine.instance._oceanicEntryExit.deepEquals(_oceanicEntryExit, _oceanicEntryExitNull, that._oceanicEntryExit, that._oceanicEntryExitNull, equalsContext))
                          && (Engine.instance._oldDbePointId.deepEquals(_oldDbePointId, that._oldDbePointId, equalsContext))
                          && (Engine.instance._position.deepEquals(_position, that._position, equalsContext));
                }
            }
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {

        ClassTypeValidationError error = null;

        // A revisited object returns whatever error was cached for it. It is marked visited before
        // validateClass runs, so a cycle reaching it again gets the details stored so far instead
        // of recursing forever.
        if ( context.wasVisited(this) ) {

            error = (ClassTypeValidationError) (context.getVisitedDetails(this));

        } else {
            context.setVisited(this);

            error = validateClass(context, nmVersion);

            // The result is cached even when it is null, meaning no errors.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {

        // Superclass errors are collected first and then merged with this class's attribute errors
        // under this typeId.
        ClassTypeValidationError error = super.validateClass(context, nmVersion);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

        // This class adds no element-level or grouped validation errors, so these pass as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {

        // Starts null; each result of AttributeEngine.add is reassigned, because the list it
        // returns is the one kept from then on.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._bidPattern.validate(_bidPattern, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._namePattern.validate(_namePattern, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._ptTypes.validate(_ptTypes, context, nmVersion));
        // The unset flag travels with the value so the boolean engine can check presence, which
        // the primitive alone cannot show.
        errors = AttributeEngine.add(errors, Engine.instance._oceanicEntryExit.validate(_oceanicEntryExit, _oceanicEntryExitNull, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._oldDbePointId.validate(_oldDbePointId, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._position.validate(_position, context, nmVersion));

        return errors;
    }

    @Override
    public PtQueryParameters deepCopy(CopyContext copyContext) {
        // The class of the copy is fixed here; subclasses override deepCopy and reuse
        // deepCopyAttributes for the shared fields.
        PtQueryParameters copy = new PtQueryParameters();
        deepCopyAttributes(copy, copyContext);
        return copy;
    }

    protected void deepCopyAttributes(PtQueryParameters copy, CopyContext copyContext) {
        // Inherited fields are copied first so the copy is complete before this class's own fields
        // are filled.
        super.deepCopyAttributes(copy, copyContext);
        copy._bidPattern = (String) Engine.instance._bidPattern.deepCopy(_bidPattern, copyContext);
        copy._namePattern = (String) Engine.instance._namePattern.deepCopy(_namePattern, copyContext);
        copy._ptTypes = (PointType[]) Engine.instance._ptTypes.deepCopy(_ptTypes, copyContext);
        // The primitive and its flag are copied together, so an unset source yields an unset copy.
        copy._oceanicEntryExit = _oceanicEntryExit;
        copy._oceanicEntryExitNull = _oceanicEntryExitNull;
        copy._oldDbePointId = (String) Engine.instance._oldDbePointId.deepCopy(_oldDbePointId, copyContext);
        copy._position = (String) Engine.instance._position.deepCopy(_position, copyContext);
    }

    @Override
    public ClassTypeDelta delta(ModelObject rightModelObject, DeltaContext deltaContext) {

        ClassTypeDelta delta = null;

        // Visits are keyed by the left and right pair, so the same left object compared with
        // different right objects is cached separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, rightModelObject);
        if ( deltaContext.wasVisited(identityPair) ) {

            delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);

        } else {
            // The pair is marked before any nested deltas are computed, which stops recursion
            // through cyclic references.
            deltaContext.setVisited(identityPair);
            // A null right side gives a delta whose null part reads left FALSE and right TRUE,
            // with no attribute deltas.
            if (rightModelObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(rightModelObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(rightModelObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            } else {
                // The cast relies on the typeId match just checked. A null list means no attribute
                // differed, so delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((PtQueryParameters)rightModelObject, deltaContext);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are cached; for an identical pair nothing is stored.
            if (delta != null) {
                deltaContext.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(PtQueryParameters rightModelObject, DeltaContext deltaContext) {

        // Inherited attribute deltas come first, so the superclass's attributes lead the resulting
        // array.
        List<AttributeDelta> deltas = super.deltaAttributes(rightModelObject, deltaContext);

        // A policy registered under TYPE_ID limits which of this class's attributes are compared
        // and sets the algorithm for each.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) deltaContext.getPolicy(PtQueryParameters.TYPE_ID);
        // With no policy, all six attributes are compared with each engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._bidPattern.delta(_bidPattern, rightModelObject._bidPattern, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._namePattern.delta(_namePattern, rightModelObject._namePattern, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._ptTypes.delta(_ptTypes, rightModelObject._ptTypes, deltaContext));
            // Unset becomes null and a set value is boxed. For example, left unset and right set
            // to true compares null with TRUE, which differs, while both unset compares null with
            // null.
            deltas = AttributeEngine.add(deltas, Engine.instance._oceanicEntryExit.delta(_oceanicEntryExitNull ? null : Boolean.valueOf(_oceanicEntryExit), rightModelObject._oceanicEntryExitNull ? null : Boolean.valueOf(rightModelObject._oceanicEntryExit), deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._oldDbePointId.delta(_oldDbePointId, rightModelObject._oldDbePointId, deltaContext));
            deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(_position, rightModelObject._position, deltaContext));
        } else {

            // In the policy branch, an attribute missing from the policy is skipped and
            // contributes no delta, even if its values differ.
            if (classPolicy.containsAttribute(Attributes.bidPattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bidPattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._bidPattern.delta(_bidPattern, rightModelObject._bidPattern, algorithm, deltaContext));
            }

            if (classPolicy.containsAttribute(Attributes.namePattern)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.namePattern);
                deltas = AttributeEngine.add(deltas, Engine.instance._namePattern.delta(_namePattern, rightModelObject._namePattern, algorithm, deltaContext));
            }

            if (classPolicy.containsAttribute(Attributes.ptTypes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ptTypes);
                deltas = AttributeEngine.add(deltas, Engine.instance._ptTypes.delta(_ptTypes, rightModelObject._ptTypes, algorithm, deltaContext));
            }

            if (classPolicy.containsAttribute(Attributes.oceanicEntryExit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oceanicEntryExit);
                deltas = AttributeEngine.add(deltas, Engine.instance._oceanicEntryExit.delta(_oceanicEntryExitNull ? null : Boolean.valueOf(_oceanicEntryExit), rightModelObject._oceanicEntryExitNull ? null : Boolean.valueOf(rightModelObject._oceanicEntryExit), algorithm, deltaContext));
            }

            if (classPolicy.containsAttribute(Attributes.oldDbePointId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldDbePointId);
                deltas = AttributeEngine.add(deltas, Engine.instance._oldDbePointId.delta(_oldDbePointId, rightModelObject._oldDbePointId, algorithm, deltaContext));
            }

            if (classPolicy.containsAttribute(Attributes.position)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                deltas = AttributeEngine.add(deltas, Engine.instance._position.delta(_position, rightModelObject._position, algorithm, deltaContext));
            }
        }

        return deltas;
    }

    /**
     * Constants name each attribute for the AttributeEngines and are the keys looked up in a
     * ClassDeltaPolicy; referencePeriod is listed here but not handled in this class's own code.
     */
    public static enum Attributes implements Versioned {
        referencePeriod, bidPattern, namePattern, ptTypes, oceanicEntryExit, oldDbePointId, position;

        /**
         * Every attribute is reported as supported by every NMVersion.
         */
        @Override
        public boolean isSupportedBy(NMVersion nmVersion) {
            return true;
        }
    }

    /**
     * The class itself is reported as supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion nmVersion) {
        return true;
    }

    /**
     * Holds one AttributeEngine per declared field. The fields are filled by initialise() and read
     * through the shared instance in every deep operation.
     */
    public static class Engine extends selveria.cfmu.cua.domain.env.common.QueryParameters.Engine {

        /**
         * Shared singleton; its engines must be initialised before deepEquals, validate, deepCopy
         * or delta read its fields.
         */
        public static final Engine instance = new Engine(PtQueryParameters.class, false, false);

        public AttributeEngine<Attributes> _bidPattern;
        public AttributeEngine<Attributes> _namePattern;
        public AttributeEngine<Attributes> _ptTypes;
        public AttributeEngine<Attributes> _oceanicEntryExit;
        public AttributeEngine<Attributes> _oldDbePointId;
        public AttributeEngine<Attributes> _position;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Superclass engines are set up first so inherited attributes are ready alongside
            // these.
            super.initialise();

            // One affecting-context set is created empty and passed to all six attribute engines,
            // so they share the same set instance.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>() ;

            // _bidPattern attribute engine

            TypeEngine bidPatternEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            // The contextual engine and optionality maps are left empty here for every attribute,
            // so only the base type engine is supplied.
            Map<ValidationContext, TypeEngine> bidPatternContextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> bidPatternContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _bidPattern = new AttributeEngine<Attributes>(
                 Attributes.bidPattern,
                 true,
                 bidPatternEngine,
                 bidPatternContextualEngines,
                 bidPatternContextualOptionality,
                 affectingContexts);

            // _namePattern attribute engine

            TypeEngine namePatternEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            Map<ValidationContext, TypeEngine> namePatternContextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> namePatternContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _namePattern = new AttributeEngine<Attributes>(
                 Attributes.namePattern,
                 true,
                 namePatternEngine,
                 namePatternContextualEngines,
                 namePatternContextualOptionality,
                 affectingContexts);

            // _ptTypes attribute engine

            TypeEngine ptTypesEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(PointType.Engine.instance));

            Map<ValidationContext, TypeEngine> ptTypesContextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> ptTypesContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // The base engine for this attribute is an array engine whose elements are handled by
            // an EnumTypeEngine over PointType.Engine.instance.
            _ptTypes = new AttributeEngine<Attributes>(
                 Attributes.ptTypes,
                 true,
                 ptTypesEngine,
                 ptTypesContextualEngines,
                 ptTypesContextualOptionality,
                 affectingContexts);

            // _oceanicEntryExit attribute engine

            TypeEngine oceanicEntryExitEngine = new BooleanTypeEngine();

            Map<ValidationContext, TypeEngine> oceanicEntryExitContextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> oceanicEntryExitContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // A BooleanTypeEngine backs this attribute; callers supply the value together with its
            // unset flag.
            _oceanicEntryExit = new AttributeEngine<Attributes>(
                 Attributes.oceanicEntryExit,
                 true,
                 oceanicEntryExitEngine,
                 oceanicEntryExitContextualEngines,
                 oceanicEntryExitContextualOptionality,
                 affectingContexts);

            // _oldDbePointId attribute engine

            TypeEngine oldDbePointIdEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            Map<ValidationContext, TypeEngine> oldDbePointIdContextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> oldDbePointIdContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _oldDbePointId = new AttributeEngine<Attributes>(
                 Attributes.oldDbePointId,
                 true,
                 oldDbePointIdEngine,
                 oldDbePointIdContextualEngines,
                 oldDbePointIdContextualOptionality,
                 affectingContexts);

            // _position attribute engine

            TypeEngine positionEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

            Map<ValidationContext, TypeEngine> positionContextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> positionContextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _position = new AttributeEngine<Attributes>(
                 Attributes.position,
                 true,
                 positionEngine,
                 positionContextualEngines,
                 positionContextualOptionality,
                 affectingContexts);
        }

        @Override
        public PtQueryParameters create() {
            // Returns a fresh instance, so oceanicEntryExit starts unset and the reference fields
            // start null.
            return new PtQueryParameters();
        }
    }
}
