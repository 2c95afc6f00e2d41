/*
 * Models one reply record carrying a regulation identifier, aircraft identifier, aerodrome, four
 * DateTime values, an entry kind and two yes/no flags, with deep equality, deep copy, validation
 * and delta computation on top of Reply. Every one of those operations first defers to the Reply
 * version and then handles the ten attributes declared here in one fixed order. Per-attribute work
 * goes through the AttributeEngine fields of the Engine singleton, which are assigned only in
 * Engine.initialise, so these operations rely on that call having run. Validation and delta
 * results are cached in their context objects, so an object reached twice in one pass is processed
 * once.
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reply subclass whose attributes stay null until a setter or deepCopyAttributes assigns them; the
 * constructor sets nothing.
 */
public class DbrForceCtot extends Reply {
		
	private static final long serialVersionUID = 1L;
	
	/**
	 * Type identifier returned by typeId and used to look up this class's delta policy in
	 * deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_DbrForceCtot";
	
	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	public DbrForceCtot() {
	}

	/**
	 * Returns the object itself, so delta identity is object identity rather than any attribute
	 * value.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers with this class's identifier both for its own class and for its direct
		// superclass, so a Reply-level caller on this object also gets TYPE_ID; any other invoker
		// class falls through to Reply's answer.
		if (invokerClass == DbrForceCtot.class || invokerClass == DbrForceCtot.class.getSuperclass()) {
			return DbrForceCtot.TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}		
	}
		
	/**
	 * Setters and getters store and return the reference as given, with no checks; values are only
	 * checked when validate runs.
	 */
	public void setRegulationId(String _regulationId) {
		this._regulationId = _regulationId;
	}
		
	public String getRegulationId() {
		return _regulationId;
	}
	
	// Attributes	
							
		
	private String _regulationId;    
	public void setAircraftId(String _aircraftId) {
		this._aircraftId = _aircraftId;
	}
		
	public String getAircraftId() {
		return _aircraftId;
	}
	
	// Attributes	
							
		
	private String _aircraftId;    
	public void setAdep(String _adep) {
		this._adep = _adep;
	}
		
	public String getAdep() {
		return _adep;
	}
	
	// Attributes	
							
		
	private String _adep;    
	/**
	 * Four attributes share the DateTime type: iobt, inputForcedEntryTime, resultCto and
	 * resultCtot, each with its own engine built from DateTime.Engine.instance.
	 */
	public void setIobt(DateTime _iobt) {
		this._iobt = _iobt;
	}
		
	public DateTime getIobt() {
		return _iobt;
	}
	
	// Attributes	
	
	
	private DateTime _iobt;    
	public void setForceCtotEntryKind(ForceCtotEntryKind _forceCtotEntryKind) {
		this._forceCtotEntryKind = _forceCtotEntryKind;
	}
		
	public ForceCtotEntryKind getForceCtotEntryKind() {
		return _forceCtotEntryKind;
	}
	
	// Attributes	
							
		
	private ForceCtotEntryKind _forceCtotEntryKind;    
	public void setInputForcedEntryTime(DateTime _inputForcedEntryTime) {
		this._inputForcedEntryTime = _inputForcedEntryTime;
	}
		
	public DateTime getInputForcedEntryTime() {
		return _inputForcedEntryTime;
	}
	
	// Attributes	
							
		
	private DateTime _inputForcedEntryTime;    
	public void setCreateProposal(StatusYesNo _createProposal) {
		this._createProposal = _createProposal;
	}
		
	public StatusYesNo getCreateProposal() {
		return _createProposal;
	}
	
	// Attributes	
							
		
	private StatusYesNo _createProposal;    
	public void setImmediatelyUnforce(StatusYesNo _immediatelyUnforce) {
		this._immediatelyUnforce = _immediatelyUnforce;
	}
		
	public StatusYesNo getImmediatelyUnforce() {
		return _immediatelyUnforce;
	}
	
	// Attributes	
							
		
	private StatusYesNo _immediatelyUnforce;    
	public void setResultCto(DateTime _resultCto) {
		this._resultCto = _resultCto;
	}
		
	public DateTime getResultCto() {
		return _resultCto;
	}
	
	// Attributes	
							
		
	private DateTime _resultCto;    
	public void setResultCtot(DateTime _resultCtot) {
		this._resultCtot = _resultCtot;
	}
		
	public DateTime getResultCtot() {
		return _resultCtot;
	}
	
	// Attributes	
							
		
	private DateTime _resultCtot;    
	
	// Equality
	
	public int hashCode() {
		// Only Reply's hash is used, so two objects that differ only in the ten attributes
		// declared here get the same hash code, which keeps hashCode consistent with deepEquals
		// whenever Reply's own hashCode agrees with Reply's deepEquals.
		int code = super.hashCode();
		return code;
	}

	// Copying	
	
	public DbrForceCtot copy() {
		// Deep copy using a fresh CopyContext for the IEM exchange model type; callers needing a
		// different model type or a shared context call deepCopy directly.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// Deep Equals
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		
		// Identity short-circuits everything: comparing an object with itself returns true without
		// touching Reply or the attribute engines.
		boolean equals = this == o;
		
		if (!equals) {

			// Reply's comparison must pass first; if it fails, or o is not a DbrForceCtot, equals
			// stays false.
			if (super.deepEquals(o, context)) {

				if (o instanceof DbrForceCtot) {
					
					DbrForceCtot that = (DbrForceCtot) o;
										
					
					// The && chain stops at the first attribute whose engine reports a difference,
					// so later attributes are not compared; the order matches the field order used
					// in copy, validation and delta.
					equals = 
						Engine.instance._regulationId.deepEquals(this._regulationId, that._regulationId, context) &&
											
						
					Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context) &&
											
					
					Engine.instance._adep.deepEquals(this._adep, that._adep, context) &&
											
					
					Engine.instance._iobt.deepEquals(this._iobt, that._iobt, context) &&
											
					
					Engine.instance._forceCtotEntryKind.deepEquals(this._forceCtotEntryKind, that._forceCtotEntryKind, context) &&
											
					
					Engine.instance._inputForcedEntryTime.deepEquals(this._inputForcedEntryTime, that._inputForcedEntryTime, context) &&
											
					
					Engine.instance._createProposal.deepEquals(this._createProposal, that._createProposal, context) &&
											
					
					Engine.instance._immediatelyUnforce.deepEquals(this._immediatelyUnforce, that._immediatelyUnforce, context) &&
											
					
					Engine.instance._resultCto.deepEquals(this._resultCto, that._resultCto, context) &&
											
					
					Engine.instance._resultCtot.deepEquals(this._resultCtot, that._resultCtot, context);
											
					

				}

			}
		
		}
		
		return equals;
		
	}	
	
	// Validate
		
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;
		
		// A second visit within the same context returns the cached error (possibly null) instead
		// of revalidating, which stops cycles in the object graph from recursing forever.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			
			// The object is marked visited before its attributes are validated, so a reference
			// back to it during validateClass hits the cache branch above rather than re-entering
			// this branch.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);

		}
		
		return error;
		
	}

	/**
	 * Builds the result in two stages: Reply's error first, then this class's attribute errors
	 * merged into it under this object's typeId.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		
		// Validate my parent
		ClassTypeValidationError error = super.validateClass(context, version);
		
		// Validate my attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class contributes no element-level or keyed validation errors, so both slots are
		// passed as null to ClassTypeEngine.add.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;		

	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		
		// The list starts as null and is replaced by each AttributeEngine.add result, so what is
		// returned depends entirely on how add treats a null list and a null error for attributes
		// that pass.
		List<AttributeValidationError> errors = null;

				
		// Attributes are checked in declaration order against the given NMVersion, one engine call
		// each; all ten are checked even after an earlier one reports an error.
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._regulationId.validate(this._regulationId, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._aircraftId.validate(this._aircraftId, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._adep.validate(this._adep, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._iobt.validate(this._iobt, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._forceCtotEntryKind.validate(this._forceCtotEntryKind, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._inputForcedEntryTime.validate(this._inputForcedEntryTime, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._createProposal.validate(this._createProposal, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._immediatelyUnforce.validate(this._immediatelyUnforce, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._resultCto.validate(this._resultCto, context, version));
			
		
		
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._resultCtot.validate(this._resultCtot, context, version));
			
		

		return errors;

	}

	// Deep Copy

	@Override
	public DbrForceCtot deepCopy(CopyContext context) {
		// A new instance is created first, then deepCopyAttributes fills in Reply's attributes
		// followed by the ten attributes declared here.
		DbrForceCtot copy = new DbrForceCtot();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DbrForceCtot copy, CopyContext context) {
		
		// Reply's attributes are copied before this class's, matching the parent-first order used
		// by equality, validation and delta.
		super.deepCopyAttributes(copy, context);
		
		// Each engine returns its copy as Object; the casts assume the engine returns the same
		// type it was given.
		copy._regulationId = (String) Engine.instance._regulationId.deepCopy(this._regulationId, context);
		copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(this._aircraftId, context);
		copy._adep = (String) Engine.instance._adep.deepCopy(this._adep, context);
		copy._iobt = (DateTime) Engine.instance._iobt.deepCopy(this._iobt, context);
		copy._forceCtotEntryKind = (ForceCtotEntryKind) Engine.instance._forceCtotEntryKind.deepCopy(this._forceCtotEntryKind, context);
		copy._inputForcedEntryTime = (DateTime) Engine.instance._inputForcedEntryTime.deepCopy(this._inputForcedEntryTime, context);
		copy._createProposal = (StatusYesNo) Engine.instance._createProposal.deepCopy(this._createProposal, context);
		copy._immediatelyUnforce = (StatusYesNo) Engine.instance._immediatelyUnforce.deepCopy(this._immediatelyUnforce, context);
		copy._resultCto = (DateTime) Engine.instance._resultCto.deepCopy(this._resultCto, context);
		copy._resultCtot = (DateTime) Engine.instance._resultCtot.deepCopy(this._resultCtot, context);
		
	}

	// Delta
			
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;

		// The visited key is the pair (this, o), so the same object compared against two different
		// partners yields two separate cache entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {

			context.setVisited(identityPair);

			// A null partner produces a delta recording only nullness: left FALSE for this
			// non-null side, right TRUE for the null side, with no attribute comparison.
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
				
				// The cast is reached only when o's typeId equals TYPE_ID, which this branch
				// relies on to mean o is a DbrForceCtot.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrForceCtot) o, context);
				
				// A null attribute list leaves delta null, so no ClassTypeDelta is created and the
				// method returns null; a non-null list becomes the attribute array of a delta
				// tagged with this typeId.
				if (attributeDeltaList != null) {
					
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					
					delta.setAttributeDeltas(attributeDeltas);
					
				}
				
			}

			// Only non-null deltas are stored as visited details; the pair is still marked
			// visited, so a repeat visit reads back whatever getVisitedDetails returns for an
			// entry that was never filled.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}

		}

		return delta;

	}

	protected List<AttributeDelta> deltaAttributes(DbrForceCtot that, DeltaContext context) {
		
		// Reply's attribute deltas come first, and the results below are appended to that list
		// rather than to a fresh one.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		
		
		// With no policy registered under TYPE_ID, all ten attributes are compared with each
		// engine's own delta method; with a policy, only the attributes it names are compared,
		// each using the algorithm the policy supplies.
		ClassDeltaPolicy classPolicy = context.getPolicy(DbrForceCtot.TYPE_ID);

		if (classPolicy == null) {

			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._regulationId.delta(this._regulationId, that._regulationId, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._adep.delta(this._adep, that._adep, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._iobt.delta(this._iobt, that._iobt, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._forceCtotEntryKind.delta(this._forceCtotEntryKind, that._forceCtotEntryKind, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._inputForcedEntryTime.delta(this._inputForcedEntryTime, that._inputForcedEntryTime, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._createProposal.delta(this._createProposal, that._createProposal, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._immediatelyUnforce.delta(this._immediatelyUnforce, that._immediatelyUnforce, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._resultCto.delta(this._resultCto, that._resultCto, context));
				
			
				
			
			deltas = AttributeEngine.add(
					deltas, 
				Engine.instance._resultCtot.delta(this._resultCtot, that._resultCtot, context));
				
			
				

			
		}
		else {
			
			
			// Attributes absent from the policy are skipped entirely, so a policy naming only iobt
			// and resultCtot yields at most those two deltas on top of Reply's.
			if (classPolicy.containsAttribute(Attributes.regulationId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._regulationId.delta(this._regulationId, that._regulationId, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.aircraftId)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.adep)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._adep.delta(this._adep, that._adep, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.iobt)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._iobt.delta(this._iobt, that._iobt, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.forceCtotEntryKind)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forceCtotEntryKind);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._forceCtotEntryKind.delta(this._forceCtotEntryKind, that._forceCtotEntryKind, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.inputForcedEntryTime)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.inputForcedEntryTime);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._inputForcedEntryTime.delta(this._inputForcedEntryTime, that._inputForcedEntryTime, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.createProposal)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.createProposal);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._createProposal.delta(this._createProposal, that._createProposal, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.immediatelyUnforce)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.immediatelyUnforce);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._immediatelyUnforce.delta(this._immediatelyUnforce, that._immediatelyUnforce, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.resultCto)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultCto);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._resultCto.delta(this._resultCto, that._resultCto, algorithm, context));
			}						
			
			if (classPolicy.containsAttribute(Attributes.resultCtot)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.resultCtot);
				deltas = AttributeEngine.add(
					deltas, 
					Engine.instance._resultCtot.delta(this._resultCtot, that._resultCtot, algorithm, context));
			}						
			
		  

			
		}
		
		return deltas;
		
	}
	
	// Attributes
	
	public static enum Attributes implements Versioned {
		
		timeStamp,
		error,
		regulationId,
		aircraftId,
		adep,
		iobt,
		forceCtotEntryKind,
		inputForcedEntryTime,
		createProposal,
		immediatelyUnforce,
		resultCto,
		resultCtot;
		
		/**
		 * Every attribute is reported as supported whatever the NMVersion passed in, since
		 * isSupported is set to true and never changed.
		 */
		public boolean isSupportedBy(NMVersion version) {
			boolean isSupported = true;
			
			
			
			
			return isSupported;
		}
		
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		// The class as a whole is likewise supported under every NMVersion.
		boolean isSupported = true;	
		
		
		
		return isSupported;
		
	}
			
	// Engine Singleton
	
	public static class Engine extends Reply.Engine {
	  
		/**
		 * Built for this class with isAbstract and isFinal both false; the attribute engine fields
		 * stay unassigned until initialise runs.
		 */
		public static final Engine instance = new Engine(DbrForceCtot.class, false, false);
		
		// Constructor

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
	
		// Attributes
			
		public AttributeEngine<Attributes> _regulationId;
		public AttributeEngine<Attributes> _aircraftId;
		public AttributeEngine<Attributes> _adep;
		public AttributeEngine<Attributes> _iobt;
		public AttributeEngine<Attributes> _forceCtotEntryKind;
		public AttributeEngine<Attributes> _inputForcedEntryTime;
		public AttributeEngine<Attributes> _createProposal;
		public AttributeEngine<Attributes> _immediatelyUnforce;
		public AttributeEngine<Attributes> _resultCto;
		public AttributeEngine<Attributes> _resultCtot;			
			
		// Initialise
	
		protected void initialise() {
			
			// Reply's engine is initialised first, so the engines it owns exist before this level
			// adds its own.
			super.initialise();
			
			// Shared by all attribute engines
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			{
				
				// The three string attributes wrap a named type engine in a TypedefTypeEngine, the
				// DateTime attributes use ClassTypeEngine, and the enum attributes use
				// EnumTypeEngine; each block also creates empty contextual engine and optionality
				// maps, so only the default engine and settings apply.
				TypeEngine defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				// Each AttributeEngine is constructed with the same arguments in the same order:
				// attribute key, a false flag, default engine, the two contextual maps and the
				// shared affecting-contexts set.
				this._regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._adep = new AttributeEngine<Attributes>(Attributes.adep, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._iobt = new AttributeEngine<Attributes>(Attributes.iobt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new EnumTypeEngine(ForceCtotEntryKind.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._forceCtotEntryKind = new AttributeEngine<Attributes>(Attributes.forceCtotEntryKind, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._inputForcedEntryTime = new AttributeEngine<Attributes>(Attributes.inputForcedEntryTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				// createProposal and immediatelyUnforce each get their own EnumTypeEngine
				// instance, both wrapping the same StatusYesNo engine singleton.
				TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._createProposal = new AttributeEngine<Attributes>(Attributes.createProposal, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._immediatelyUnforce = new AttributeEngine<Attributes>(Attributes.immediatelyUnforce, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._resultCto = new AttributeEngine<Attributes>(Attributes.resultCto, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}
			{
				
				TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
				Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
				Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
								
				this._resultCtot = new AttributeEngine<Attributes>(Attributes.resultCtot, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);																
			}			
			
		}

		/**
		 * Factory returning an empty instance with every attribute null, ready for the engines to
		 * fill in.
		 */
		@Override
		public DbrForceCtot create() {
			return new DbrForceCtot();
		}
	
	}

}
