/*
 * Holds a coordinate, per-point data and an array of relative points for a route item, and
 * supports the model engine's generic operations on it: deep equality, validation, deep copying
 * and delta computation. Each operation first delegates to RouteItemValue for inherited state. It
 * then handles dataAtPoint, geoPosition and relativePoints, in that order, through the attribute
 * engines held by the singleton Engine.instance. Validation and delta record visited objects or
 * pairs in their context, so shared or cyclic references are processed once and the stored result
 * reused. Every operation dereferences the attribute engines, so Engine.initialise must have built
 * them first.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class Description: Specialization of <code>RouteItemValue</code>. Describes 
 *  position items expressed in terms of geographical coordinates.
 *
 */

public class GeographicalPointItem extends RouteItemValue {

    /**
     * Serialization version; changing it makes instances serialized under the old value unreadable
     * by this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId, compared in delta to detect a class mismatch, and used as the key for
     * this class's delta policy.
     */
    public static final java.lang.String TYPE_ID = "_flight_shared_GeographicalPointItem";

    
    /**
     * Handled only through Engine.instance._dataAtPoint for comparison, validation, copying and
     * deltas.
     */
    private DataAtPoint _dataAtPoint;
    /**
     * Handled only through Engine.instance._geoPosition.
     */
    private Coordinate _geoPosition;
    /**
     * Handled through an array engine whose elements each go through the RelativePoint class
     * engine.
     */
    private RelativePoint[] _relativePoints;
    
    /* Default constructor */
    public GeographicalPointItem() {
        
    }

    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The object itself serves as its delta identity, rather than any key derived from its fields.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * A call made as this class or as its direct superclass RouteItemValue gets this class's
     * TYPE_ID; any other invoker is resolved further up the hierarchy.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == GeographicalPointItem.class || invokerClass == GeographicalPointItem.class.getSuperclass()) {
            return TYPE_ID;
        }
    
        return super.typeId(invokerClass);
    }

    /**
     * Stores the reference as given, with no copy or check; the value is only checked when
     * validate runs.
     */
    public void setDataAtPoint(DataAtPoint _dataAtPoint) {
        this._dataAtPoint = _dataAtPoint;
    }

    public DataAtPoint getDataAtPoint() {
        return this._dataAtPoint;
    }

    public void setGeoPosition(Coordinate _geoPosition) {
        this._geoPosition = _geoPosition;
    }

    public Coordinate getGeoPosition() {
        return this._geoPosition;
    }

    /**
     * Keeps the caller's array itself, so later writes to its elements by the caller are seen by
     * this item.
     */
    public void setRelativePoints(RelativePoint[] _relativePoints) {
        this._relativePoints = _relativePoints;
    }

    /**
     * Returns the stored array itself, not a copy; writing into it changes this item.
     */
    public RelativePoint[] getRelativePoints() {
        return this._relativePoints;
    }
    
    /**
     * Checks if GeographicalPointItem instance is supported in the given <code>version</code>
     * 
     * @param version is the specified version used for checking
     * 
     * @return true if the instance is supported in the given <code>version</code>, 
     * 		false otherwise
     * 
     */
    public boolean isSupportedBy(NMVersion version) {
    	// Supported in every version, so no version check limits where this type may appear.
    	return true;
    }

    /* From ComplexModelObject */
    public int hashCode() {
        // Adds nothing from the three attributes of this class to the superclass hash.
        int h = super.hashCode();
        return h;
    }
    
    /**
     * Entry point for a full copy, starting a fresh copy context for the IEM exchange model.
     */
    public GeographicalPointItem copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares attribute by attribute through the engines, passing the same context down to the
     * nested comparisons.
     */
    @SuppressWarnings("unchecked")
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once. Otherwise the superclass state must match and o
        // must be of this type before the attributes are compared.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) &&
                (o instanceof GeographicalPointItem)) {
            GeographicalPointItem that = (GeographicalPointItem) o;
            // All three must match; && stops at the first mismatch, so for example a differing
            // dataAtPoint skips the coordinate and array comparisons.
            equals = ((Engine.instance._dataAtPoint.deepEquals(_dataAtPoint, that._dataAtPoint, context)) && 
                    (Engine.instance._geoPosition.deepEquals(_geoPosition, that._geoPosition, context)) && 
                    (Engine.instance._relativePoints.deepEquals(_relativePoints, that._relativePoints, context)));
        }
        
        return equals;
    }
    
    /* From ModelObject */
    
    /**
     * Checks internal integrity of the instance.
     * 
     * @param context is the validation context
     * @param version is the specified version used for checking
     * 
     * @return the validation error or null if no errors
     * 
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit, including one reached through a reference cycle, returns the recorded
        // result instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marked visited before validating, so that recursion back into this object stops at
            // the check above.
            context.setVisited(this);
            error = validateClass(context, version);
            // Records the outcome, which may be null, for later visits in the same context.
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Checks internal integrity of the instance's class.
     * 
     * @param context is the validation context
     * @param version is the specified version used for checking
     * 
     * @return the validation error or null if no errors
     * 
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Merges the inherited errors and this class's attribute errors into one error tagged with
        // typeId(). This class defines no element-level or named errors, which is why two null
        // arguments are passed.
        ClassTypeValidationError superTypeValidationError = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                this.validateAttributes(context, version);
        String [] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), superTypeValidationError, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    
    /**
     * Starts from null and merges each attribute engine's result through AttributeEngine.add, in
     * the order dataAtPoint, geoPosition, relativePoints.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    	List<AttributeValidationError> retValue = null;
    	retValue = AttributeEngine.add(retValue, 
    			Engine.instance._dataAtPoint.validate(this._dataAtPoint, context, version));
    	retValue = AttributeEngine.add(retValue, 
    			Engine.instance._geoPosition.validate(this._geoPosition, context, version));
    	retValue = AttributeEngine.add(retValue, 
    			Engine.instance._relativePoints.validate(this._relativePoints, context, version));
    	return retValue;
    }
    
    /**
     * Builds an empty instance and lets deepCopyAttributes fill it, so inherited and own fields
     * are copied by one path.
     */
    public GeographicalPointItem deepCopy(CopyContext context) {
        GeographicalPointItem copy = new GeographicalPointItem();
        deepCopyAttributes(copy, context);   
        return copy;
    }

    /**
     * Deep copy the attributes to the given object copy.
     * 
     * @param copy is <code>GeographicalPointItem<code> object that will contain the deep copy 
     * 	of the attributes
     * @param context is the copy context
     * 
     */
    protected void deepCopyAttributes(GeographicalPointItem copy, CopyContext context) {
        // Inherited fields are copied first; each attribute is then copied by its engine with the
        // shared context, and the casts rely on the engines returning the attribute's own type.
        super.deepCopyAttributes(copy, context);
        copy._dataAtPoint = (DataAtPoint) Engine.instance._dataAtPoint.deepCopy(_dataAtPoint, context);
        copy._geoPosition = (Coordinate) Engine.instance._geoPosition.deepCopy(_geoPosition, context);
        // The array goes through its array engine rather than a plain array clone, so the elements
        // are handled by the RelativePoint engine with the same context.
        copy._relativePoints = (RelativePoint[]) Engine.instance._relativePoints.deepCopy(_relativePoints, context);
    }
    
    /**
     * Three outcomes. A null o gives a null-delta. A different typeId gives a type-id delta naming
     * both ids. Otherwise the attribute deltas are used, and if there are none the result is null,
     * meaning no difference. Results are cached per (this, o) pair in the context.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Keyed on both objects together, so the same item compared with different partners gets
        // separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            // Marked before comparing, so a cycle leading back to the same pair is answered from
            // the context.
            context.setVisited(identityPair);
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left describes this side, which is never null here; right records that the other
                // side is null.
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
                // The cast relies on equal type ids meaning o is of this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((GeographicalPointItem) o, context);
                // A null list means no attribute differs, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a found difference is stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Compute the deltas for the attributes.
     * 
     * @param that is the specified <code>GeographicalPointItem</code> object used for comparison
     * @param context is the delta context
     * 
     * @return list of the attribute deltas computed or null markers
     * 
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(GeographicalPointItem that, DeltaContext context) {
        // Starts from the inherited attribute deltas. If no policy is registered under TYPE_ID,
        // all three attributes are diffed with their default algorithms. If one is, each attribute
        // the policy contains is diffed with the algorithm it supplies, and the others are
        // skipped. Example: a policy naming dataAtPoint and relativePoints leaves geoPosition
        // changes unreported.
        List<AttributeDelta> retValue = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(GeographicalPointItem.TYPE_ID);
        if (classPolicy == null) {
	        retValue = AttributeEngine.add(retValue, 
    	    		Engine.instance._dataAtPoint.delta(this._dataAtPoint, that._dataAtPoint, context));
	        retValue = AttributeEngine.add(retValue, 
	        		Engine.instance._geoPosition.delta(this._geoPosition, that._geoPosition, context));
	        retValue = AttributeEngine.add(retValue, 
	        		Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, context));
        }
        else {
        	if(classPolicy.containsAttribute(Attributes.dataAtPoint)){
            	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dataAtPoint);
    	        retValue = AttributeEngine.add(retValue, 
    	        		Engine.instance._dataAtPoint.delta(this._dataAtPoint, that._dataAtPoint, algorithm, context));
        	}
        	if(classPolicy.containsAttribute(Attributes.geoPosition)){
            	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.geoPosition);
    	        retValue = AttributeEngine.add(retValue, 
    	        		Engine.instance._geoPosition.delta(this._geoPosition, that._geoPosition, algorithm, context));
        	}
        	if(classPolicy.containsAttribute(Attributes.relativePoints)){
            	// The policy's algorithm is handed to the array engine, which applies it when
            	// comparing the two relativePoints arrays.
            	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.relativePoints);
    	        retValue = AttributeEngine.add(retValue, 
    	        		Engine.instance._relativePoints.delta(this._relativePoints, that._relativePoints, algorithm, context));
        	}
        }
        return retValue;
    }

    /**
     * Enumeration for identifying the GeographicalPointItem class attributes.
     *
     */
    public static enum Attributes implements Versioned {
    	/**
    	 * Keys that delta policies use to select attributes and that the attribute engines are
    	 * built with; each is supported in any version.
    	 */
    	dataAtPoint, geoPosition, relativePoints;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
    }
    
    /**
     * Class engine.
     * 
     */
    public static class Engine extends RouteItemValue.Engine  {
       
        /**
         * Single shared engine for this class, created when Engine is initialised, marked neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(GeographicalPointItem.class, false, false);
        
        /* ======================================================================== 
         * Attributes engines
         * ======================================================================== */
        public AttributeEngine<Attributes> _dataAtPoint;
        public AttributeEngine<Attributes> _geoPosition;
        /**
         * This and the two engines above are assigned only in initialise; until then they are null
         * and the outer class's operations would fail on them.
         */
        public AttributeEngine<Attributes> _relativePoints;
     
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
        	// Superclass engines are set up first, so the inherited attributes exist before this
        	// class adds its own.
        	super.initialise();

        	// One empty set is shared by all three attribute engines as their affecting contexts.
        	HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
        	
        	// Attribute dataAtPoint
        	TypeEngine defaultEngine_dataAtPoint = 
        		new ClassTypeEngine(DataAtPoint.Engine.instance);
        	// Left empty, so no validation context overrides the default DataAtPoint engine or the
        	// presence rule for this attribute.
        	Map<ValidationContext, TypeEngine> contextualEngines_dataAtPoint = 
        		new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality_dataAtPoint = 
        		new HashMap<ValidationContext, AttributePresence>();
        	this._dataAtPoint = new AttributeEngine<Attributes>(Attributes.dataAtPoint, true, defaultEngine_dataAtPoint, 
        			contextualEngines_dataAtPoint, 
        			contextualOptionality_dataAtPoint, affectingContexts);
        	// Attribute geoPosition
        	TypeEngine defaultEngine_geoPosition = 
        		new ClassTypeEngine(Coordinate.Engine.instance);
        	// Empty as for dataAtPoint; geoPosition always uses the Coordinate class engine.
        	Map<ValidationContext, TypeEngine> contextualEngines_geoPosition = 
        		new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality_geoPosition = 
        		new HashMap<ValidationContext, AttributePresence>();
        	this._geoPosition = new AttributeEngine<Attributes>(Attributes.geoPosition, true, defaultEngine_geoPosition, 
        			contextualEngines_geoPosition, 
        			contextualOptionality_geoPosition, affectingContexts);
        	// Attribute relativePoints
        	TypeEngine defaultEngine_relativePoints = 
        		new ArrayTypeEngine(null, null, 
        		false, false, false, false, 
        		new ClassTypeEngine(RelativePoint.Engine.instance));
        	// The array engine is built with null and false for its leading arguments and wraps a
        	// RelativePoint class engine for the elements; this map stays empty, so no context
        	// replaces it.
        	Map<ValidationContext, TypeEngine> contextualEngines_relativePoints = 
        		new HashMap<ValidationContext, TypeEngine>();
        	Map<ValidationContext, AttributePresence> contextualOptionality_relativePoints = 
        		new HashMap<ValidationContext, AttributePresence>();
        	this._relativePoints = new AttributeEngine<Attributes>(Attributes.relativePoints, true, defaultEngine_relativePoints, 
        			contextualEngines_relativePoints, 
        			contextualOptionality_relativePoints, affectingContexts);
        }
       
        /**
         * Factory for a blank instance whose attributes are all null.
         */
        public GeographicalPointItem create() {
            return new GeographicalPointItem();
        }
    }
   
}
